// Stand-in for libGDX's GL11, the GL 1.1 extension of GL10; present while there is a surface.
package com.badlogic.gdx.graphics;

public interface GL11 extends GL10 {
}
