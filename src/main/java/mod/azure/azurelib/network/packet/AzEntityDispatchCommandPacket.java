/*
 * Carries a command from server to client for one entity, named by its id; on the client, handle
 * passes it to that entity when it implements AzDispatchTarget.
 */
package mod.azure.azurelib.network.packet;

import mod.azure.azurelib.network.AbstractPacket;
import mod.azure.azurelib.network.AzByteBuf;
import mod.azure.azurelib.network.AzDispatchTarget;
import mod.azure.azurelib.platform.mc.Mc;
import mod.azure.azurelib.platform.mc.McClient;
import mod.azure.azurelib.platform.services.AzureLibNetwork;
import mod.azure.azurelib.util.ResourceLocation;

import net.minecraft.unmapped.C_42232651;

public final class AzEntityDispatchCommandPacket extends AbstractPacket {
    private final int entityId;
    private final String command;

    public AzEntityDispatchCommandPacket(int entityId, String command) {
        this.entityId = entityId;
        this.command = command;
    }

    public static AzEntityDispatchCommandPacket receive(AzByteBuf buf) {
        return new AzEntityDispatchCommandPacket(buf.readVarInt(), buf.readString());
    }

    @Override
    public ResourceLocation getPacketID() {
        return AzureLibNetwork.AZ_ENTITY_DISPATCH_COMMAND_SYNC_PACKET_ID;
    }

    @Override
    public void encode(AzByteBuf buf) {
        buf.writeVarInt(this.entityId);
        buf.writeString(this.command);
    }

    @Override
    public void handle() {
        C_42232651 entity = Mc.entityById(McClient.world(), this.entityId);
        // An unknown id, or an entity that takes no commands, drops the command.
        if (entity instanceof AzDispatchTarget) {
            ((AzDispatchTarget) entity).onDispatchCommand(this.command, null);
        }
    }
}
