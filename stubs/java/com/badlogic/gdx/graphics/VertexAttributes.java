// Stand-in for libGDX's VertexAttributes usages.
package com.badlogic.gdx.graphics;

public class VertexAttributes {
    public static final class Usage {
        public static final int Position = 1;
        public static final int Color = 2;
    }
}
