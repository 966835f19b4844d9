/*
 * Carries a command from server to client for an item stack, named by its holder's entity id and
 * inventory slot; on the client, handle passes it with the stack to the stack's item when that item
 * implements AzDispatchTarget.
 */
package mod.azure.azurelib.network.packet;

import mod.azure.azurelib.network.AbstractPacket;
import mod.azure.azurelib.network.AzByteBuf;
import mod.azure.azurelib.network.AzDispatchTarget;
import mod.azure.azurelib.platform.mc.Mc;
import mod.azure.azurelib.platform.mc.McClient;
import mod.azure.azurelib.platform.services.AzureLibNetwork;
import mod.azure.azurelib.util.ResourceLocation;

import net.minecraft.unmapped.C_88708284;
import net.minecraft.unmapped.C_98888256;

public final class AzItemStackDispatchCommandPacket extends AbstractPacket {
    private final int holderId;
    private final int slot;
    private final String command;

    public AzItemStackDispatchCommandPacket(int holderId, int slot, String command) {
        this.holderId = holderId;
        this.slot = slot;
        this.command = command;
    }

    public static AzItemStackDispatchCommandPacket receive(AzByteBuf buf) {
        return new AzItemStackDispatchCommandPacket(buf.readVarInt(), buf.readVarInt(), buf.readString());
    }

    @Override
    public ResourceLocation getPacketID() {
        return AzureLibNetwork.AZ_ITEM_STACK_DISPATCH_COMMAND_SYNC_PACKET_ID;
    }

    @Override
    public void encode(AzByteBuf buf) {
        buf.writeVarInt(this.holderId);
        buf.writeVarInt(this.slot);
        buf.writeString(this.command);
    }

    @Override
    public void handle() {
        C_88708284 stack = Mc.stack(Mc.entityById(McClient.world(), this.holderId), this.slot);
        C_98888256 item = Mc.item(stack);
        // No holder, an empty slot, or an item that takes no commands drops the command.
        if (item instanceof AzDispatchTarget) {
            ((AzDispatchTarget) item).onDispatchCommand(this.command, stack);
        }
    }
}
