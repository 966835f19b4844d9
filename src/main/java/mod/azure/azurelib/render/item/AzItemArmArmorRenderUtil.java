/*
 * Draws the player's chest-slot armor onto a first-person arm bone. renderArmArmor reads the
 * client player and its armor item; a registered AzArmorRenderer takes over through
 * renderAzArmorArm, which moves the given player model's arm part onto the bone for one draw and
 * then puts it back. Otherwise renderVanillaArmorArm flushes batched vertices and draws a part of
 * the shared OUTER_ARMOR_MODEL in direct GL calls, with a texture picked and cached by
 * chestTexture.
 */
package mod.azure.azurelib.render.item;

import mod.azure.azurelib.model.AzBone;
import mod.azure.azurelib.platform.mc.Mc;
import mod.azure.azurelib.platform.mc.McClient;
import mod.azure.azurelib.render.armor.AzArmorRenderer;
import mod.azure.azurelib.render.armor.AzArmorRendererRegistry;
import mod.azure.azurelib.render.texture.TextureManager;
import mod.azure.azurelib.render.vertex.AzBufferSource;
import mod.azure.azurelib.render.vertex.GlStateManager;
import mod.azure.azurelib.render.vertex.MultiBufferSource;
import mod.azure.azurelib.render.vertex.OverlayTexture;
import mod.azure.azurelib.render.vertex.PoseStack;
import mod.azure.azurelib.util.AzEquipmentSlot;
import mod.azure.azurelib.util.ResourceLocation;
import mod.azure.azurelib.util.client.RenderUtils;

import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_82280655;
import net.minecraft.unmapped.C_88708284;
import net.minecraft.unmapped.C_94760802;
import net.minecraft.unmapped.C_98888256;

/**
 * Renders the player's chest armor piece on an animated arm bone, either through a registered
 * {@link AzArmorRenderer} or with the vanilla chest armor texture.
 */
public final class AzItemArmArmorRenderUtil {

    /**
     * Also the fallback index in chestTexture, so an out-of-range texture index lands on
     * ARMOR_PREFIXES[2].
     */
    private static final int CHEST_ARMOR_INDEX = 2;
    /**
     * Only items whose armor type equals this value get the vanilla texture path.
     */
    private static final int CHEST_ARMOR_TYPE = 1;
    private static final String[] ARMOR_PREFIXES = {"cloth", "chain", "iron", "diamond", "gold"};
    /**
     * Parallel to ARMOR_PREFIXES; each slot stays null until chestTexture first builds it, then
     * that object is reused.
     */
    private static final ResourceLocation[] CHEST_TEXTURES = new ResourceLocation[ARMOR_PREFIXES.length];
    /**
     * One instance shared by every vanilla-path call, whatever player model the caller passed in.
     */
    private static final C_82280655 OUTER_ARMOR_MODEL = new C_82280655(1.0F);

    private AzItemArmArmorRenderUtil() {
    }

    /**
     * Renders the chest armor on the given arm bone, using the bone's animated pivot.
     */
    public static void renderArmArmor(MultiBufferSource bufferSource, PoseStack poseStack, boolean leftArm, AzBone bone,
                                      C_82280655 playerModel, int packedLight) {
        C_40996800 player = McClient.player();
        // Without a client player nothing is drawn.
        if (player == null) {
            return;
        }

        C_88708284 chest = Mc.armor(player, CHEST_ARMOR_INDEX);
        C_98888256 item = Mc.item(chest);
        // A registered renderer wins, and the return keeps the vanilla texture from also being
        // drawn over it.
        if (item != null) {
            AzArmorRenderer azRenderer = AzArmorRendererRegistry.getOrNull(item);
            if (azRenderer != null) {
                renderAzArmorArm(player, poseStack, leftArm, bone, playerModel, chest, azRenderer, packedLight);
                return;
            }
        }

        // No custom armor renderer registered: fall back to the vanilla chest texture.
        if (item == null || Mc.armorType(item) != CHEST_ARMOR_TYPE) {
            return;
        }

        renderVanillaArmorArm(bufferSource, poseStack, leftArm, bone, item);
    }

    private static C_94760802 armPart(C_82280655 model, boolean leftArm) {
        return leftArm ? model.f_24290848 : model.f_05228680;
    }

    private static void renderVanillaArmorArm(MultiBufferSource bufferSource, PoseStack poseStack, boolean leftArm, AzBone bone,
                                              C_98888256 item) {
        // Flush batched vertices before touching GL state directly.
        if (bufferSource instanceof AzBufferSource) {
            ((AzBufferSource) bufferSource).endBatch();
        }
        // The push/pop pair keeps the pose copied from the stack out of later GL draws.
        GlStateManager.pushMatrix();
        RenderUtils.applyPoseToGl(poseStack.last());
        TextureManager.getInstance().bindTexture(chestTexture(item));
        // Resets the color to opaque white so a tint left by earlier drawing does not color the
        // armor texture.
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        AzItemArmRenderUtil.renderPart(armPart(OUTER_ARMOR_MODEL, leftArm), bone);
        GlStateManager.popMatrix();
    }

    private static ResourceLocation chestTexture(C_98888256 item) {
        int index = Mc.armorTextureIndex(item);
        // Indices outside 0..4 fall back: for example, index 7 becomes 2 and yields
        // armor/iron_1.png.
        if (index < 0 || index >= ARMOR_PREFIXES.length) {
            index = CHEST_ARMOR_INDEX;
        }
        ResourceLocation texture = CHEST_TEXTURES[index];
        if (texture == null) {
            // For index 3 this builds armor/diamond_1.png in the minecraft namespace and stores it
            // so the next call skips the allocation.
            texture = new ResourceLocation("minecraft", "armor/" + ARMOR_PREFIXES[index] + "_1.png");
            CHEST_TEXTURES[index] = texture;
        }
        return texture;
    }

    private static void renderAzArmorArm(C_40996800 player, PoseStack poseStack, boolean leftArm, AzBone bone,
                                         C_82280655 playerModel, C_88708284 chest, AzArmorRenderer azRenderer,
                                         int packedLight) {
        C_94760802 basePart = armPart(playerModel, leftArm);
        // Saves the arm part's position and rotation so the finally block can put them back, since
        // playerModel belongs to the caller.
        float oldX = basePart.f_79022849;
        float oldY = basePart.f_84162593;
        float oldZ = basePart.f_99846060;
        float oldRotX = basePart.f_15806199;
        float oldRotY = basePart.f_79014262;
        float oldRotZ = basePart.f_52640217;
        // The pivot comes from the animated bone and rotation is zeroed, so the arm's placement
        // follows the bone rather than the model's own pose.
        McClient.setPivot(basePart, bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
        basePart.f_15806199 = 0.0F;
        basePart.f_79014262 = 0.0F;
        basePart.f_52640217 = 0.0F;
        try {
            azRenderer.prepForRender(player, chest, AzEquipmentSlot.CHEST, playerModel);
            azRenderer.rendererPipeline().context().setVisiblePartOverride(basePart);
            azRenderer.rendererPipeline().armorModel().renderToBuffer(poseStack, null, packedLight,
                OverlayTexture.NO_OVERLAY, 1, 1, 1, 1);
        } finally {
            // Runs even if preparation or rendering throws, so neither the visible-part override
            // nor the moved, unrotated arm outlives this call.
            azRenderer.rendererPipeline().context().setVisiblePartOverride(null);
            McClient.setPivot(basePart, oldX, oldY, oldZ);
            basePart.f_15806199 = oldRotX;
            basePart.f_79014262 = oldRotY;
            basePart.f_52640217 = oldRotZ;
        }
    }
}
