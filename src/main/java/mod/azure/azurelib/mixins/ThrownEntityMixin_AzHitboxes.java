/*
 * Shares one set of hitbox hooks across C_31247841 and C_90250117, patching each one's m_24884718.
 * At HEAD it starts a PROJECTILE query for this entity. Inside the method the search box is
 * widened, reads of f_00583773 go through captureCandidate and clips go through
 * AzHitboxCollision.clip. At RETURN the query ends.
 */
package mod.azure.azurelib.mixins;

import mod.azure.azurelib.hitbox.AzHitboxCollision;
import mod.azure.azurelib.platform.mc.Mc;

import net.minecraft.unmapped.C_24654288;
import net.minecraft.unmapped.C_31247841;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_82690114;
import net.minecraft.unmapped.C_90250117;
import net.minecraft.unmapped.C_94584382;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Listing two targets applies every injection below to each class separately.
 */
@Mixin({C_31247841.class, C_90250117.class})
public abstract class ThrownEntityMixin_AzHitboxes {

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
        // widenSearch receives the box that would be passed to m_31939869, so the candidate list
        // is drawn from whatever area it returns.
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

    // Runs at each return of the method and pairs with the HEAD begin, so each call opens and
    // closes one query.
    @Inject(method = "m_24884718", at = @At("RETURN"))
    private void azurelib$endHitboxQuery(CallbackInfo ci) {
        AzHitboxCollision.endQuery();
    }
}
