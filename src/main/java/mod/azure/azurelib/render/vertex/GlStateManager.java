/*
 * The GL matrix and colour state calls the renderers make.
 */
package mod.azure.azurelib.render.vertex;

import org.lwjgl.opengl.GL11;

public final class GlStateManager {
    private GlStateManager() {
    }

    public static void pushMatrix() {
        GL11.glPushMatrix();
    }

    public static void popMatrix() {
        GL11.glPopMatrix();
    }

    public static void color(float red, float green, float blue, float alpha) {
        GL11.glColor4f(red, green, blue, alpha);
    }
}
