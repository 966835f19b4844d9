/*
 * Replaces the squared-distance call inside m_04040712, so that C_42232651 targets implementing
 * AzHitboxHolder are also measured to their interaction box, not only by the plain distance.
 */
package mod.azure.azurelib.mixins;

import mod.azure.azurelib.hitbox.AzHitboxHolder;
import mod.azure.azurelib.hitbox.AzHitboxMath;
import mod.azure.azurelib.hitbox.AzHitboxes;
import mod.azure.azurelib.platform.mc.Mc;

import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_49202226;
import net.minecraft.unmapped.C_82690114;
import net.minecraft.unmapped.C_99660737;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(C_99660737.class)
public abstract class ServerPlayNetworkHandlerMixin_AzHitboxReach {

    /**
     * require = 0 lets the mixin load without error when the call is not found; the method is then
     * left unchanged.
     */
    @Redirect(
            method = "m_04040712",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/unmapped/C_49202226;m_10588239(Lnet/minecraft/unmapped/C_42232651;)D"),
            require = 0
    )
    private double azurelib$hitboxReach(C_49202226 player, C_42232651 target) {
        double vanilla = Mc.distanceSq(player, target);
        if (!(target instanceof AzHitboxHolder)) {
            return vanilla;
        }
        C_82690114 box = AzHitboxes.getInteractionBox(target, Mc.boundingBox(target));
        // The smaller value wins, so a hitbox can only shorten the measured distance. For a plain
        // distance of 40.0 and a box distance of 9.0, 9.0 is returned.
        return Math.min(vanilla, AzHitboxMath.distanceToSqr(box, AzHitboxMath.eyePosition(player)));
    }
}
