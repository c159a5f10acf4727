// Stand-in for libGDX's GL extension object (obfuscated c); present while there is a surface.
package com.badlogic.gdx.graphics;

public class c {
}
