/*
 * Packed overlay coordinates; NO_OVERLAY draws without a hurt or flash tint.
 */
package mod.azure.azurelib.render.vertex;

public final class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;

    private OverlayTexture() {
    }
}
