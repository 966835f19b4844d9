/*
 * Chest armor on a first-person arm bone, called as an item renderer would, read back from the
 * stand-in GL: a registered armor renderer, vanilla chest armor, and nothing to draw.
 */
package mod.azure.azurelib.render.item;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import mod.azure.azurelib.model.AzBone;
import mod.azure.azurelib.render.armor.AzArmorRenderer;
import mod.azure.azurelib.render.armor.AzArmorRendererRegistry;
import mod.azure.azurelib.render.vertex.AzBufferSource;
import mod.azure.azurelib.render.vertex.OverlayTexture;
import mod.azure.azurelib.render.vertex.PoseStack;
import mod.azure.azurelib.util.AzEquipmentSlot;
import mod.azure.azurelib.util.ResourceLocation;

import net.minecraft.unmapped.C_82280655;
import net.minecraft.unmapped.C_88708284;
import net.minecraft.unmapped.C_98888256;
import org.lwjgl.opengl.GL11;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * JUnit makes a new instance for each test, so every test gets a fresh Host, model, bone and pose.
 */
class ArmArmorRenderTest {
    /** Block light 120 of 240: half bright. */
    private static final int LIGHT = 120;
    private final Host host = Host.singleplayer();
    private final C_82280655 playerModel = new C_82280655(0.0F);
    private final AzBone bone = new AzBone(1, 2, 3);
    private final PoseStack pose = new PoseStack();
    /** The pose (z - 1), then the bone's pivot in blocks. */
    private final float[] atBone = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 1 / 16F, 2 / 16F, 3 / 16F - 1, 1};

    @BeforeEach
    void setUp() {
        // GL11.draws is static and shared by all tests, so it is emptied first.
        GL11.draws.clear();
        this.pose.translate(0, 0, -1);
        // This arm value, and the one read in assertArmBack, must be the same after rendering as
        // before. renderArmArmor has to put back what it changes.
        this.playerModel.f_24290848.f_15806199 = 0.5F;
    }

    private void renderLeftArm(PoseStack poseStack) {
        AzItemArmArmorRenderUtil.renderArmArmor(new AzBufferSource(), poseStack, true, this.bone, this.playerModel, LIGHT);
    }

    private void assertArmBack() {
        assertEquals(5.0F, this.playerModel.f_24290848.f_79022849);
        assertEquals(0.5F, this.playerModel.f_24290848.f_15806199);
    }

    @Test
    void registeredRendererDrawsOnlyTheOverriddenArmAtTheBone() {
        C_98888256 item = new C_98888256(1, 3);
        C_82280655 armor = new C_82280655(1.0F);
        AzArmorRenderer renderer = new AzArmorRenderer(new ResourceLocation("test", "armor.png"), armor);
        AzArmorRendererRegistry.register(item, renderer);
        // Slot 2 is the chest: the renderer's context reports CHEST for it.
        this.host.player.armor[2] = new C_88708284(item);
        renderLeftArm(this.pose);
        // One draw: only the overridden arm of the armor model, not the whole model.
        assertEquals(1, GL11.draws.size());
        GL11.Draw draw = GL11.draws.get(0);
        assertEquals(armor.f_24290848.displayList, draw.list);
        assertArrayEquals(this.atBone, draw.matrix, 1e-6F);
        // Half bright from LIGHT 120 of 240.
        assertArrayEquals(new float[] {0.5F, 0.5F, 0.5F, 1}, draw.color);
        assertEquals(this.host.client.getTexture("/armor.png"), draw.texture);
        AzArmorRenderer.Context context = renderer.rendererPipeline().context();
        assertSame(this.host.player, context.entity());
        assertSame(this.host.player.armor[2], context.stack());
        assertSame(AzEquipmentSlot.CHEST, context.slot());
        assertArmBack();

        // Drawing throws: the arm and the override are put back all the same.
        assertThrows(NullPointerException.class, () -> renderLeftArm(null));
        assertArmBack();
        GL11.draws.clear();
        // With the override put back, rendering the whole armor model draws two lists again.
        renderer.rendererPipeline().armorModel().renderToBuffer(this.pose, null, LIGHT, OverlayTexture.NO_OVERLAY, 1, 1, 1, 1);
        assertEquals(2, GL11.draws.size());
    }

    @Test
    void vanillaChestArmorDrawsTheOuterArmAtTheBoneWithItsTexture() {
        AzBufferSource buffer = new AzBufferSource();
        // Four vertices wait in the buffer. They are flushed as the first draw, before the arm.
        for (int i = 0; i < 4; i++) {
            buffer.vertex(i, 0, 0);
        }
        this.host.player.armor[2] = new C_88708284(new C_98888256(1, 3));
        // The red set here does not reach the armor draw, whose colour is full white. The half
        // light does not reach it either.
        GL11.glColor4f(1, 0, 0, 1);
        AzItemArmArmorRenderUtil.renderArmArmor(buffer, this.pose, false, this.bone, this.playerModel, LIGHT);
        assertEquals(2, GL11.draws.size());
        assertEquals(4, GL11.draws.get(0).vertices);
        GL11.Draw draw = GL11.draws.get(1);
        // The list lies outside the player model's range, so it is the outer armor model's arm.
        assertTrue(draw.list > this.playerModel.f_05228680.displayList || draw.list < this.playerModel.f_24290848.displayList);
        assertArrayEquals(this.atBone, draw.matrix, 1e-6F);
        assertArrayEquals(new float[] {1, 1, 1, 1}, draw.color);
        assertEquals(this.host.client.getTexture("/armor/diamond_1.png"), draw.texture);
        // Afterwards the GL matrix stack is empty and the matrix is back to identity.
        assertTrue(GL11.stack.isEmpty());
        assertArrayEquals(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}, GL11.matrix);

        this.host.player.armor[2] = new C_88708284(new C_98888256(1, 7));
        renderLeftArm(this.pose);
        // A different chest item picks a different armor texture. This is the third draw, after
        // the two above.
        assertEquals(this.host.client.getTexture("/armor/iron_1.png"), GL11.draws.get(2).texture);
    }

    @Test
    void nothingIsDrawnWithoutPlayerOrChestPiece() {
        // No chest piece at first, then an item the vanilla path does not draw as chest armor,
        // then no client player. None of these draws anything.
        renderLeftArm(this.pose);
        this.host.player.armor[2] = new C_88708284(new C_98888256(0, 2));
        renderLeftArm(this.pose);
        this.host.player.armor[2] = new C_88708284(new C_98888256(1, 2));
        this.host.client.player = null;
        renderLeftArm(this.pose);
        assertTrue(GL11.draws.isEmpty());
    }
}
