/*
 * Gives every C_42232651 one extra AzHitboxState field, exposed through AzHitboxStateAccessor. The
 * field starts null and holds whatever the last setter call stored.
 */
package mod.azure.azurelib.mixins;

import mod.azure.azurelib.hitbox.AzHitboxState;
import mod.azure.azurelib.hitbox.AzHitboxStateAccessor;

import net.minecraft.unmapped.C_42232651;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(C_42232651.class)
public abstract class EntityMixin_AzHitboxState implements AzHitboxStateAccessor {
    /**
     * Unique keeps the added field from clashing with a member of the same name in the target
     * class.
     */
    @Unique
    private AzHitboxState azurelib$hitboxState;

    @Override
    public AzHitboxState azurelib$getHitboxState() {
        return this.azurelib$hitboxState;
    }

    @Override
    public void azurelib$setHitboxState(AzHitboxState state) {
        this.azurelib$hitboxState = state;
    }
}
