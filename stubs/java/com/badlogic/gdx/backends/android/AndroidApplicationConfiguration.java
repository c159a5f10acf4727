// Stand-in for libGDX's AndroidApplicationConfiguration; the GL and sensor flags the service sets
// configure nothing here.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public boolean useGL20 = true;
    public boolean useAccelerometer = true;
    public boolean useCompass = true;
}
