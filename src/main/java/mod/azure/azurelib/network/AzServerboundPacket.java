/*
 * Contract for client-to-server packets: an id, an encoder, and a server-side handler that is
 * given the sending C_40996800.
 */
package mod.azure.azurelib.network;

import mod.azure.azurelib.util.ResourceLocation;

import net.minecraft.unmapped.C_40996800;

public interface AzServerboundPacket {
    ResourceLocation id();

    void write(AzByteBuf buf);

    void handleServer(C_40996800 sender);
}
