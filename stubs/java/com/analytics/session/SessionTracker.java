// Stand-in for the analytics library's session tracker: no analytics service is reached; it records
// whether a session is open and the key it was opened with.
package com.analytics.session;

import android.content.Context;

public class SessionTracker {
    private static volatile String sessionKey;

    public static void startSession(Context context, String key) {
        sessionKey = key;
    }

    public static void endSession(Context context) {
        sessionKey = null;
    }

    /** The key of the open session, null when none is open. */
    public static String getSessionKey() {
        return sessionKey;
    }
}
