/*
 * Draws an armor item's own model on a player. prepForRender names the wearer, the stack, the slot
 * and the player model being dressed; the pipeline's armor model then draws each of its arm parts
 * where the player model's matching part stands, or only the part matching the context's visible
 * part override, with its texture, through the given pose and light.
 */
package mod.azure.azurelib.render.armor;

import javax.annotation.Nullable;

import mod.azure.azurelib.platform.mc.McClient;
import mod.azure.azurelib.render.texture.TextureManager;
import mod.azure.azurelib.render.vertex.GlStateManager;
import mod.azure.azurelib.render.vertex.MultiBufferSource;
import mod.azure.azurelib.render.vertex.PoseStack;
import mod.azure.azurelib.util.AzEquipmentSlot;
import mod.azure.azurelib.util.ResourceLocation;
import mod.azure.azurelib.util.client.RenderUtils;

import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_82280655;
import net.minecraft.unmapped.C_88708284;
import net.minecraft.unmapped.C_94760802;

public class AzArmorRenderer {
    private final Pipeline pipeline;

    public AzArmorRenderer(ResourceLocation texture, C_82280655 armorModel) {
        this.pipeline = new Pipeline(new Model(texture, armorModel));
    }

    public void prepForRender(C_40996800 entity, C_88708284 stack, AzEquipmentSlot slot, C_82280655 baseModel) {
        Context context = this.pipeline.context;
        context.entity = entity;
        context.stack = stack;
        context.slot = slot;
        context.baseModel = baseModel;
    }

    public Pipeline rendererPipeline() {
        return this.pipeline;
    }

    public static final class Pipeline {
        private final Context context = new Context();
        private final Model armorModel;

        private Pipeline(Model armorModel) {
            this.armorModel = armorModel;
            armorModel.context = this.context;
        }

        public Context context() {
            return this.context;
        }

        public Model armorModel() {
            return this.armorModel;
        }
    }

    /** What the next draw is for. */
    public static final class Context {
        private C_40996800 entity;
        private C_88708284 stack;
        private AzEquipmentSlot slot;
        private C_82280655 baseModel;
        @Nullable
        private C_94760802 visiblePartOverride;

        public C_40996800 entity() {
            return this.entity;
        }

        public C_88708284 stack() {
            return this.stack;
        }

        public AzEquipmentSlot slot() {
            return this.slot;
        }

        /** When set, only the armor part matching this part of the player model is drawn. */
        public void setVisiblePartOverride(@Nullable C_94760802 part) {
            this.visiblePartOverride = part;
        }
    }

    public static final class Model {
        private final ResourceLocation texture;
        private final C_82280655 parts;
        private Context context;

        private Model(ResourceLocation texture, C_82280655 parts) {
            this.texture = texture;
            this.parts = parts;
        }

        public void renderToBuffer(PoseStack poseStack, @Nullable MultiBufferSource buffer, int packedLight, int packedOverlay,
                                   float red, float green, float blue, float alpha) {
            // Block and sky light are packed as 0..240 in the low and high halves; the brighter one
            // shades the colour.
            float light = Math.max(packedLight & 0xFFFF, packedLight >>> 16) / 240.0F;
            TextureManager.getInstance().bindTexture(this.texture);
            GlStateManager.color(red * light, green * light, blue * light, alpha);
            GlStateManager.pushMatrix();
            RenderUtils.applyPoseToGl(poseStack.last());
            C_82280655 base = this.context.baseModel;
            renderPart(this.parts.f_24290848, base.f_24290848);
            renderPart(this.parts.f_05228680, base.f_05228680);
            GlStateManager.popMatrix();
        }

        /** Draws {@code part} where {@code basePart} stands, unless the override names another part. */
        private void renderPart(C_94760802 part, C_94760802 basePart) {
            C_94760802 override = this.context.visiblePartOverride;
            if (override != null && override != basePart) {
                return;
            }
            McClient.setPivot(part, basePart.f_79022849, basePart.f_84162593, basePart.f_99846060);
            part.f_15806199 = basePart.f_15806199;
            part.f_79014262 = basePart.f_79014262;
            part.f_52640217 = basePart.f_52640217;
            McClient.render(part);
        }
    }
}
