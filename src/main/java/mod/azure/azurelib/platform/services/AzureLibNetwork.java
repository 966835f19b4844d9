/*
 * The platform's packet transport: the packet ids, receiver and serverbound registration, and the
 * sends each direction needs.
 */
package mod.azure.azurelib.platform.services;

import java.util.function.Function;

import mod.azure.azurelib.network.AbstractPacket;
import mod.azure.azurelib.network.AzByteBuf;
import mod.azure.azurelib.network.AzServerboundPacket;
import mod.azure.azurelib.util.ResourceLocation;
import mod.azure.azurelib.util.math.BlockPos;

import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_64041439;

/**
 * Declares the packet transport a platform supplies. The constants name each packet on the wire,
 * and a packet's getPacketID must return the matching one so the receiver can route it. Besides
 * client receiver and serverbound registration, it covers three sends: to the server, to an
 * entity's trackers and the entity, and to players watching a chunk.
 */
public interface AzureLibNetwork {
    /**
     * Ids compare by namespace and path, so an equal ResourceLocation built elsewhere finds the
     * same registration.
     */
    ResourceLocation AZ_BLOCKENTITY_DISPATCH_COMMAND_SYNC_PACKET_ID = new ResourceLocation("azurelib", "blockentity_dispatch_command");
    ResourceLocation AZ_ENTITY_DISPATCH_COMMAND_SYNC_PACKET_ID = new ResourceLocation("azurelib", "entity_dispatch_command");
    ResourceLocation AZ_ITEM_STACK_DISPATCH_COMMAND_SYNC_PACKET_ID = new ResourceLocation("azurelib", "item_stack_dispatch_command");
    ResourceLocation AZ_HITBOX_ATTACK_PACKET_ID = new ResourceLocation("azurelib", "hitbox_attack");
    ResourceLocation AZ_HITBOX_INTERACT_PACKET_ID = new ResourceLocation("azurelib", "hitbox_interact");
    ResourceLocation AZ_HITBOX_POSE_PACKET_ID = new ResourceLocation("azurelib", "hitbox_pose");

    /**
     * Registers the handlers for clientbound packets such as the three dispatch commands.
     */
    void registerClientReceiverPackets();

    <P extends AzServerboundPacket> void registerServerbound(ResourceLocation id, Class<P> type, Function<AzByteBuf, P> decoder);

    /**
     * Used for packets the client reports, such as hitbox attack, interact and pose.
     */
    void sendToServer(AzServerboundPacket packet);

    void sendToTrackingEntityAndSelf(AbstractPacket packet, C_42232651 entityToTrack);

    /**
     * Used for the block entity dispatch packet, which carries the BlockPos the client resolves.
     */
    void sendToEntitiesTrackingChunk(AbstractPacket packet, C_64041439 level, BlockPos blockPos);
}
