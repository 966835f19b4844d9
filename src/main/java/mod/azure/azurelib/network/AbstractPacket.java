/*
 * Contract for server-to-client packets: an id, an encoder, and a client-side handler.
 */
package mod.azure.azurelib.network;

import mod.azure.azurelib.util.ResourceLocation;

public abstract class AbstractPacket {
    public abstract ResourceLocation getPacketID();

    public abstract void encode(AzByteBuf buf);

    public abstract void handle();
}
