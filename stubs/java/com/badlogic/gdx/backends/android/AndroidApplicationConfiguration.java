// Stand-in for libGDX's AndroidApplicationConfiguration; the flags the service sets (a, i, j: GL
// and sensor options under obfuscated names) configure nothing here.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public boolean a = true;
    public boolean i = true;
    public boolean j = true;
}
