/*
 * Calls AzHitboxClientTicker.tick once per run of Minecraft's m_67975642, after its body.
 */
package mod.azure.azurelib.mixins.client;

import mod.azure.azurelib.hitbox.client.AzHitboxClientTicker;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class MinecraftMixin_AzHitboxClientTick {

    /**
     * TAIL places the call only before the final return, so an early return inside the method
     * skips the tick.
     */
    @Inject(method = "m_67975642", at = @At("TAIL"))
    private void azurelib$tickHitboxes(CallbackInfo ci) {
        AzHitboxClientTicker.tick();
    }
}
