/*
 * Calls AzHitboxClientHooks at the start of two methods shared by C_34267874 and C_45175654.
 * m_41462154 reports an attack and m_00790586 reports an interaction, each with the C_40996800
 * player and the C_42232651 target.
 */
package mod.azure.azurelib.mixins.client;

import mod.azure.azurelib.hitbox.client.AzHitboxClientHooks;

import net.minecraft.unmapped.C_34267874;
import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_45175654;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({C_34267874.class, C_45175654.class})
public abstract class InteractionManagerMixin_AzHitboxClaims {

    @Inject(method = "m_41462154", at = @At("HEAD"))
    private void azurelib$sendHitboxClaim(C_40996800 player, C_42232651 target, CallbackInfo ci) {
        // The callback is never cancelled, so the target method goes on to run its own body after
        // the hook returns.
        AzHitboxClientHooks.onAttack(player, target);
    }
    @Inject(method = "m_00790586", at = @At("HEAD"))
    private void azurelib$sendInteractClaim(C_40996800 player, C_42232651 target, CallbackInfo ci) {
        AzHitboxClientHooks.onInteract(player, target);
    }
}
