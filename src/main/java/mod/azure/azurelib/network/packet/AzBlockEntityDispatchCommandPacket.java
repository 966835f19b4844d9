/*
 * Carries a command from server to client for the block entity at a BlockPos; on the client,
 * handle passes it to that block entity when it implements AzDispatchTarget.
 */
package mod.azure.azurelib.network.packet;

import mod.azure.azurelib.network.AbstractPacket;
import mod.azure.azurelib.network.AzByteBuf;
import mod.azure.azurelib.network.AzDispatchTarget;
import mod.azure.azurelib.platform.mc.Mc;
import mod.azure.azurelib.platform.mc.McClient;
import mod.azure.azurelib.platform.services.AzureLibNetwork;
import mod.azure.azurelib.util.ResourceLocation;
import mod.azure.azurelib.util.math.BlockPos;

public final class AzBlockEntityDispatchCommandPacket extends AbstractPacket {
    private final BlockPos pos;
    private final String command;

    public AzBlockEntityDispatchCommandPacket(BlockPos pos, String command) {
        this.pos = pos;
        this.command = command;
    }

    public static AzBlockEntityDispatchCommandPacket receive(AzByteBuf buf) {
        return new AzBlockEntityDispatchCommandPacket(new BlockPos(buf.readVarInt(), buf.readVarInt(), buf.readVarInt()), buf.readString());
    }

    @Override
    public ResourceLocation getPacketID() {
        return AzureLibNetwork.AZ_BLOCKENTITY_DISPATCH_COMMAND_SYNC_PACKET_ID;
    }

    @Override
    public void encode(AzByteBuf buf) {
        buf.writeVarInt(this.pos.getX());
        buf.writeVarInt(this.pos.getY());
        buf.writeVarInt(this.pos.getZ());
        buf.writeString(this.command);
    }

    @Override
    public void handle() {
        Object blockEntity = Mc.blockEntity(McClient.world(), this.pos);
        // No block entity there, or one that takes no commands, drops the command.
        if (blockEntity instanceof AzDispatchTarget) {
            ((AzDispatchTarget) blockEntity).onDispatchCommand(this.command, null);
        }
    }
}
