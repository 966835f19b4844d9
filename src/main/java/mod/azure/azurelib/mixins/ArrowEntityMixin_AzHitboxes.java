/*
 * Hooks method m_24884718 of C_29057998 so that its entity search and box clipping go through
 * AzHitboxCollision. The HEAD injection opens a PROJECTILE query for this entity. Inside the
 * method, the search area, each read of a candidate's box and each segment clip are then routed to
 * that query, and the RETURN injection closes it. The begin call has to run before the other
 * hooks, because they act on the query it opens.
 */
package mod.azure.azurelib.mixins;

import mod.azure.azurelib.hitbox.AzHitboxCollision;
import mod.azure.azurelib.platform.mc.Mc;

import net.minecraft.unmapped.C_24654288;
import net.minecraft.unmapped.C_29057998;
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

@Mixin(C_29057998.class)
public abstract class ArrowEntityMixin_AzHitboxes {

    @Inject(method = "m_24884718", at = @At("HEAD"))
    private void azurelib$beginHitboxQuery(CallbackInfo ci) {
        // The double cast through Object is needed because the mixin class is not a subtype of
        // C_42232651 at compile time.
        AzHitboxCollision.begin(AzHitboxCollision.Query.PROJECTILE, (C_42232651) (Object) this);
    }

    @ModifyArg(
            method = "m_24884718",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/unmapped/C_64041439;m_31939869(Lnet/minecraft/unmapped/C_42232651;Lnet/minecraft/unmapped/C_82690114;)Ljava/util/List;"),
            index = 1
    )
    private C_82690114 azurelib$widenCandidateSearch(C_82690114 area) {
        // Index 1 selects the C_82690114 argument of m_31939869, so only the search box is
        // replaced and the C_42232651 argument passes through unchanged.
        return AzHitboxCollision.widenSearch(area);
    }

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
        return AzHitboxCollision.clip(box, from, to, () -> Mc.clipBox(box, from, to));
    }

    @Inject(method = "m_24884718", at = @At("RETURN"))
    private void azurelib$endHitboxQuery(CallbackInfo ci) {
        AzHitboxCollision.endQuery();
    }
}
