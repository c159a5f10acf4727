// Stand-in for libGDX's Mesh: it keeps its vertices and checks their size; rendering does nothing.
package com.badlogic.gdx.graphics;

public class Mesh {
    private final int maxVertices;
    private final int vertexSize;
    private float[] vertices = new float[0];

    /**
     * isStatic and maxIndices are ignored here; libGDX uses them to choose static or dynamic
     * buffers and to size the index buffer.
     */
    public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {
        this.maxVertices = maxVertices;
        int size = 0;
        for (VertexAttribute attribute : attributes) {
            size += attribute.numComponents;
        }
        this.vertexSize = size;
    }

    public void setVertices(float[] vertices) {
        if (vertices.length > maxVertices * vertexSize) {
            throw new IllegalArgumentException("Mesh can't hold " + vertices.length + " floats");
        }
        this.vertices = vertices.clone();
    }

    public void render(int primitiveType, int offset, int count) {
        if ((offset + count) * vertexSize > vertices.length) {
            throw new IllegalArgumentException("Mesh has fewer than " + (offset + count) + " vertices");
        }
    }

    public void dispose() {
    }
}
