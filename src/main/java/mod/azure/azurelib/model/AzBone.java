/*
 * A bone of an animated model, as far as the arm renderers read it: its animated pivot.
 */
package mod.azure.azurelib.model;

public class AzBone {
    private final float pivotX;
    private final float pivotY;
    private final float pivotZ;

    public AzBone(float pivotX, float pivotY, float pivotZ) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
    }

    public float getPivotX() {
        return this.pivotX;
    }

    public float getPivotY() {
        return this.pivotY;
    }

    public float getPivotZ() {
        return this.pivotZ;
    }
}
