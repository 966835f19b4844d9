/*
 * Carries an interaction with one hitbox of an entity from client to server, in the same shape as
 * the attack packet but passing the result to AzHitboxDamageTracker.claimInteract. Entity id and
 * hitbox index are written as varints in that order, and read takes them back in the same order.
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

public final class AzHitboxInteractPacket implements AzServerboundPacket {
    public static final ResourceLocation ID = AzureLibNetwork.AZ_HITBOX_INTERACT_PACKET_ID;

    private final int entityId;
    private final int hitboxIndex;

    public AzHitboxInteractPacket(int entityId, int hitboxIndex) {
        this.entityId = entityId;
        this.hitboxIndex = hitboxIndex;
    }

    public static AzHitboxInteractPacket read(AzByteBuf buf) {
        return new AzHitboxInteractPacket(buf.readVarInt(), buf.readVarInt());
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
        // The entity is looked up in the sender's own world; a missing id fails instanceof and
        // targeting the sender itself is dropped, so nothing is claimed in either case.
        if (target instanceof AzHitboxHolder && target != sender) {
            AzHitboxDamageTracker.claimInteract(sender, target, this.hitboxIndex);
        }
    }
}
