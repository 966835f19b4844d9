/*
 * Adjusts the int amount at the start of m_40469716 for C_74425583 entities that implement
 * AzHitboxHolder, passing it through AzHitboxDamageTracker.applyHurt; all other entities keep the
 * amount unchanged.
 */
package mod.azure.azurelib.mixins;

import mod.azure.azurelib.hitbox.AzHitboxDamageTracker;
import mod.azure.azurelib.hitbox.AzHitboxHolder;

import net.minecraft.unmapped.C_74425583;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(C_74425583.class)
public abstract class MobEntityMixin_AzHitboxDamage {

    /**
     * argsOnly with the name "amount" picks the int parameter rather than a local variable.
     */
    @ModifyVariable(
            method = "m_40469716(Lnet/minecraft/unmapped/C_42232651;I)Z",
            at = @At("HEAD"),
            argsOnly = true,
            name = "amount"
    )
    private int azurelib$applyHitboxes(int amount) {
        if (!((Object) this instanceof AzHitboxHolder)) {
            return amount;
        }
        return AzHitboxDamageTracker.applyHurt((C_74425583) (Object) this, amount);
    }
}
