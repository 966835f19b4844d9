/*
 * Joins the player's vanilla attack and interact-with-entity methods of C_40996800 to the hitbox
 * claims: the attack is wrapped in AzHitboxDamageTracker.beginMelee at HEAD and endMelee at RETURN,
 * so its damage reaches applyHurt as this player's melee hit; at HEAD of interact,
 * AzHitboxInteractions.interact dispatches the hitbox interaction, and a handled one skips the
 * vanilla interaction.
 */
package mod.azure.azurelib.mixins;

import mod.azure.azurelib.hitbox.AzHitboxDamageTracker;
import mod.azure.azurelib.hitbox.AzHitboxInteractions;

import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_42232651;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(C_40996800.class)
public abstract class PlayerEntityMixin_AzHitboxClaims {

    @Inject(method = "attack", at = @At("HEAD"))
    private void azurelib$beginMelee(C_42232651 target, CallbackInfo ci) {
        AzHitboxDamageTracker.beginMelee((C_40996800) (Object) this, target);
    }

    @Inject(method = "attack", at = @At("RETURN"))
    private void azurelib$endMelee(C_42232651 target, CallbackInfo ci) {
        AzHitboxDamageTracker.endMelee();
    }

    @Inject(method = "interact", at = @At("HEAD"), cancellable = true)
    private void azurelib$interactHitbox(C_42232651 target, CallbackInfo ci) {
        if (AzHitboxInteractions.interact((C_40996800) (Object) this, target)) {
            ci.cancel();
        }
    }
}
