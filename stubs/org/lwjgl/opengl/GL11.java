// Stand-in for LWJGL's GL11: keeps the matrix stack, colour and bound texture, and logs each draw.
package org.lwjgl.opengl;

import java.nio.FloatBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class GL11 {
    public static final int GL_TEXTURE_2D = 3553, GL_QUADS = 7;

    /** One draw: a display list (or 0 with the vertex count of a glBegin/glEnd batch) and the state it drew with. */
    public static final class Draw {
        public final int list, vertices, texture;
        public final float[] matrix, color;

        Draw(int list, int vertices) {
            this.list = list;
            this.vertices = vertices;
            this.texture = GL11.texture;
            this.matrix = GL11.matrix.clone();
            this.color = GL11.color.clone();
        }
    }

    public static final List<Draw> draws = new ArrayList<>();
    public static float[] matrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    public static final Deque<float[]> stack = new ArrayDeque<>();
    public static final float[] color = {1, 1, 1, 1};
    public static int texture;
    private static int vertices;

    public static void glPushMatrix() {
        stack.push(matrix.clone());
    }

    public static void glPopMatrix() {
        matrix = stack.pop();
    }

    public static void glMultMatrix(FloatBuffer m) {
        float[] b = new float[16];
        m.duplicate().get(b);
        float[] r = new float[16];
        for (int c = 0; c < 4; c++)
            for (int row = 0; row < 4; row++)
                for (int k = 0; k < 4; k++)
                    r[c * 4 + row] += matrix[k * 4 + row] * b[c * 4 + k];
        matrix = r;
    }

    public static void glTranslatef(float x, float y, float z) {
        glMultMatrix(FloatBuffer.wrap(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, x, y, z, 1}));
    }

    /**
     * Uses the axis as given, where OpenGL normalises it first, so pass a unit vector; an angle of
     * 0 is skipped as the identity.
     */
    public static void glRotatef(float angle, float x, float y, float z) {
        if (angle == 0) return;
        double a = Math.toRadians(angle), c = Math.cos(a), s = Math.sin(a), t = 1 - c;
        glMultMatrix(FloatBuffer.wrap(new float[] {
                (float) (t * x * x + c), (float) (t * x * y + s * z), (float) (t * x * z - s * y), 0,
                (float) (t * x * y - s * z), (float) (t * y * y + c), (float) (t * y * z + s * x), 0,
                (float) (t * x * z + s * y), (float) (t * y * z - s * x), (float) (t * z * z + c), 0,
                0, 0, 0, 1}));
    }

    public static void glColor4f(float r, float g, float b, float a) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
    }

    public static void glBindTexture(int target, int id) {
        texture = id;
    }

    /**
     * Records the call with the current matrix, colour and texture instead of drawing anything.
     */
    public static void glCallList(int list) {
        draws.add(new Draw(list, 0));
    }

    public static void glBegin(int mode) {
        vertices = 0;
    }

    public static void glVertex3f(float x, float y, float z) {
        vertices++;
    }

    public static void glEnd() {
        draws.add(new Draw(0, vertices));
    }
}
