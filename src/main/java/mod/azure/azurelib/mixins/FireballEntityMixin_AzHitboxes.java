/*
 * Applies the same hitbox routing as the other projectile mixins to m_24884718 of C_34253829. A
 * PROJECTILE query opens at HEAD for this entity, the candidate search box is widened, every read
 * of f_00583773 is handed to captureCandidate, each C_82690114 clip is answered by
 * AzHitboxCollision.clip, and the query closes at RETURN.
 */
package mod.azure.azurelib.mixins;

import mod.azure.azurelib.hitbox.AzHitboxCollision;
import mod.azure.azurelib.platform.mc.Mc;

import net.minecraft.unmapped.C_24654288;
import net.minecraft.unmapped.C_34253829;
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

@Mixin(C_34253829.class)
public abstract class FireballEntityMixin_AzHitboxes {

    @Inject(method = "m_24884718", at = @At("HEAD"))
    private void azurelib$beginHitboxQuery(CallbackInfo ci) {
        AzHitboxCollision.begin(AzHitboxCollision.Query.PROJECTILE, (C_42232651) (Object) this);
    }

    @ModifyArg(
            method = "m_24884718",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/unmapped/C_64041439;m_31939869(Lnet/minecraft/unmapped/C_42232651;Lnet/minecraft/unmapped/C_82690114;)Ljava/util/List;"),
            index = 1
    )
    private C_82690114 azurelib$widenCandidateSearch(C_82690114 area) {
        return AzHitboxCollision.widenSearch(area);
    }

    /**
     * No ordinal is given, so every GETFIELD of f_00583773 in the method is redirected, whichever
     * C_42232651 it is read from. The return value of captureCandidate stands in for the field
     * wherever the method reads it.
     */
    @Redirect(
            method = "m_24884718",
            at = @At(value = "FIELD", target = "Lnet/minecraft/unmapped/C_42232651;f_00583773:Lnet/minecraft/unmapped/C_82690114;", opcode = Opcodes.GETFIELD)
    )
    private C_82690114 azurelib$captureCandidate(C_42232651 candidate) {
        return AzHitboxCollision.captureCandidate(candidate);
    }

    @Redirect(
            method = "m_24884718",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/unmapped/C_82690114;m_06512568(Lnet/minecraft/unmapped/C_94584382;Lnet/minecraft/unmapped/C_94584382;)Lnet/minecraft/unmapped/C_24654288;")
    )
    private C_24654288 azurelib$clipHitboxes(C_82690114 box, C_94584382 from, C_94584382 to) {
        // The lambda runs the plain clip through Mc only if AzHitboxCollision.clip invokes the
        // supplier.
        return AzHitboxCollision.clip(box, from, to, () -> Mc.clipBox(box, from, to));
    }

    @Inject(method = "m_24884718", at = @At("RETURN"))
    private void azurelib$endHitboxQuery(CallbackInfo ci) {
        AzHitboxCollision.endQuery();
    }
}
