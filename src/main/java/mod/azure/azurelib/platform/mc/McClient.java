/*
 * The one door from the library to the game's client: its player and world, model parts and
 * textures.
 */
package mod.azure.azurelib.platform.mc;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_64041439;
import net.minecraft.unmapped.C_94760802;

public final class McClient {
    /** Model units to blocks. */
    private static final float MODEL_SCALE = 0.0625F;

    private McClient() {
    }

    @Nullable
    public static C_40996800 player() {
        return Minecraft.INSTANCE == null ? null : Minecraft.INSTANCE.player;
    }

    @Nullable
    public static C_64041439 world() {
        return Minecraft.INSTANCE == null ? null : Minecraft.INSTANCE.world;
    }

    public static void setPivot(C_94760802 part, float x, float y, float z) {
        part.setPivot(x, y, z);
    }

    /** Draws {@code part} at the model scale. */
    public static void render(C_94760802 part) {
        part.render(MODEL_SCALE);
    }

    /** The GL texture id of a texture path such as {@code /armor/iron_1.png}. */
    public static int texture(String path) {
        return Minecraft.INSTANCE.getTexture(path);
    }
}
