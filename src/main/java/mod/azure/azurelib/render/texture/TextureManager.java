/*
 * Binds textures by ResourceLocation, through the game's texture lookup by path.
 */
package mod.azure.azurelib.render.texture;

import mod.azure.azurelib.platform.mc.McClient;
import mod.azure.azurelib.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public final class TextureManager {
    private static final TextureManager INSTANCE = new TextureManager();

    public static TextureManager getInstance() {
        return INSTANCE;
    }

    public void bindTexture(ResourceLocation location) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, McClient.texture("/" + location.getPath()));
    }
}
