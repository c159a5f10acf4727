// Stand-in for the native licence helper: its native library can't be had here, so the check always
// refuses by throwing.
package com.cyvevel.nativelib;

import android.content.Context;

public class NativeHelper {
    public void a(Context context, String key) {
        throw new SecurityException("Licence check refused: the native library is not available");
    }
}
