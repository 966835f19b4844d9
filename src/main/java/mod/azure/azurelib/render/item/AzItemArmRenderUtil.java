/*
 * Draws a model part on a first-person arm bone: at the bone's pivot, unrotated.
 */
package mod.azure.azurelib.render.item;

import mod.azure.azurelib.model.AzBone;
import mod.azure.azurelib.platform.mc.McClient;

import net.minecraft.unmapped.C_94760802;

public final class AzItemArmRenderUtil {
    private AzItemArmRenderUtil() {
    }

    public static void renderPart(C_94760802 part, AzBone bone) {
        McClient.setPivot(part, bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
        part.f_15806199 = 0.0F;
        part.f_79014262 = 0.0F;
        part.f_52640217 = 0.0F;
        McClient.render(part);
    }
}
