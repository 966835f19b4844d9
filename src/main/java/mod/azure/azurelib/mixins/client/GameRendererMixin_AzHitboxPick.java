/*
 * Routes the entity pick in m_09175101 of C_03140863 through AzHitboxCollision as a PICK query.
 * Unlike the projectile hooks, begin receives null for the entity. Besides widening the search,
 * capturing reads of f_00583773 and clipping, this mixin also redirects the box containment test.
 * The query opens at HEAD and closes at RETURN, so every redirect in between sees the PICK query.
 */
package mod.azure.azurelib.mixins.client;

import mod.azure.azurelib.hitbox.AzHitboxCollision;
import mod.azure.azurelib.platform.mc.Mc;

import net.minecraft.unmapped.C_03140863;
import net.minecraft.unmapped.C_24654288;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_82690114;
import net.minecraft.unmapped.C_94584382;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(C_03140863.class)
public abstract class GameRendererMixin_AzHitboxPick {

    @Inject(method = "m_09175101", at = @At("HEAD"))
    private void azurelib$beginPick(float tickDelta, CallbackInfo ci) {
        // Null is passed as the entity here, where the projectile hooks pass this.
        AzHitboxCollision.begin(AzHitboxCollision.Query.PICK, null);
    }

    @ModifyArg(
            method = "m_09175101",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/unmapped/C_64041439;m_31939869(Lnet/minecraft/unmapped/C_42232651;Lnet/minecraft/unmapped/C_82690114;)Ljava/util/List;"),
            index = 1
    )
    private C_82690114 azurelib$widenCandidateSearch(C_82690114 area) {
        return AzHitboxCollision.widenSearch(area);
    }

    @Redirect(
            method = "m_09175101",
            at = @At(value = "FIELD", target = "Lnet/minecraft/unmapped/C_42232651;f_00583773:Lnet/minecraft/unmapped/C_82690114;", opcode = Opcodes.GETFIELD)
    )
    private C_82690114 azurelib$captureCandidate(C_42232651 candidate) {
        return AzHitboxCollision.captureCandidate(candidate);
    }

    @Redirect(
            method = "m_09175101",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/unmapped/C_82690114;m_06512568(Lnet/minecraft/unmapped/C_94584382;Lnet/minecraft/unmapped/C_94584382;)Lnet/minecraft/unmapped/C_24654288;")
    )
    private C_24654288 azurelib$clipHitboxes(C_82690114 box, C_94584382 from, C_94584382 to) {
        return AzHitboxCollision.clip(box, from, to, () -> Mc.clipBox(box, from, to));
    }

    @Redirect(
            method = "m_09175101",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/unmapped/C_82690114;m_95858943(Lnet/minecraft/unmapped/C_94584382;)Z")
    )
    private boolean azurelib$containsHitboxes(C_82690114 box, C_94584382 vec) {
        // As with the clip, the plain test through Mc.boxContains runs only if
        // AzHitboxCollision.contains invokes the supplier.
        return AzHitboxCollision.contains(box, vec, () -> Mc.boxContains(box, vec));
    }

    /**
     * tickDelta is not used here, but the parameter has to match the target's signature for the
     * injection to apply.
     */
    @Inject(method = "m_09175101", at = @At("RETURN"))
    private void azurelib$endPick(float tickDelta, CallbackInfo ci) {
        AzHitboxCollision.endQuery();
    }
}
