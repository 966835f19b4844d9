/*
 * Carries a melee hit on one hitbox of an entity from client to server, where the target is
 * resolved and the hit is passed to AzHitboxDamageTracker.claimMelee. The two ints travel as
 * varints, entity id first, and read must take them back in the same order that write emits them.
 */
package mod.azure.azurelib.network.packet;

import mod.azure.azurelib.hitbox.AzHitboxDamageTracker;
import mod.azure.azurelib.hitbox.AzHitboxHolder;
import mod.azure.azurelib.network.AzByteBuf;
import mod.azure.azurelib.network.AzServerboundPacket;
import mod.azure.azurelib.platform.mc.Mc;
import mod.azure.azurelib.platform.services.AzureLibNetwork;
import mod.azure.azurelib.util.ResourceLocation;

import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_42232651;

public final class AzHitboxAttackPacket implements AzServerboundPacket {
    public static final ResourceLocation ID = AzureLibNetwork.AZ_HITBOX_ATTACK_PACKET_ID;

    private final int entityId;
    private final int hitboxIndex;

    public AzHitboxAttackPacket(int entityId, int hitboxIndex) {
        this.entityId = entityId;
        this.hitboxIndex = hitboxIndex;
    }

    public static AzHitboxAttackPacket read(AzByteBuf buf) {
        return new AzHitboxAttackPacket(buf.readVarInt(), buf.readVarInt());
    }

    @Override
    public ResourceLocation id() {
        return ID;
    }

    @Override
    public void write(AzByteBuf buf) {
        buf.writeVarInt(this.entityId);
        buf.writeVarInt(this.hitboxIndex);
    }

    @Override
    public void handleServer(C_40996800 sender) {
        C_42232651 target = Mc.entityById(Mc.world(sender), this.entityId);
        // A lookup that finds nothing fails the instanceof test, and a sender naming its own id is
        // ignored, so only other hitbox holders are claimed against.
        if (target instanceof AzHitboxHolder && target != sender) {
            AzHitboxDamageTracker.claimMelee(sender, target, this.hitboxIndex);
        }
    }
}
