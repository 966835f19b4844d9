/*
 * The model-view transform a renderer draws with: a 4x4 column-major matrix that translate moves.
 */
package mod.azure.azurelib.render.vertex;

public final class PoseStack {
    private Pose last = new Pose(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});

    public void translate(float x, float y, float z) {
        float[] m = this.last.pose();
        for (int row = 0; row < 4; row++) {
            m[12 + row] += m[row] * x + m[4 + row] * y + m[8 + row] * z;
        }
        this.last = new Pose(m);
    }

    public Pose last() {
        return this.last;
    }

    public static final class Pose {
        private final float[] matrix;

        Pose(float[] matrix) {
            this.matrix = matrix;
        }

        /** A copy of the column-major matrix. */
        public float[] pose() {
            return this.matrix.clone();
        }
    }
}
