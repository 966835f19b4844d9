// Stand-in for OSL's client networking: sends over the stand-in link to this client's player on the server.
package net.ornithemc.osl.networking.api.client;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.ornithemc.osl.core.api.util.NamespacedIdentifier;
import net.ornithemc.osl.networking.api.PacketBuffer;
import net.ornithemc.osl.networking.api.PacketPayload;
import net.ornithemc.osl.networking.api.server.ServerPlayNetworking;

public final class ClientPlayNetworking {
    private static final Map<NamespacedIdentifier, Consumer<byte[]>> LISTENERS = new HashMap<>();

    public static <T extends PacketPayload> void registerListener(NamespacedIdentifier channel, Supplier<T> factory, ClientPacketListener<T> listener) {
        LISTENERS.put(channel, bytes -> listener.handle(new ClientPacketListener.Context(), PacketBuffer.decode(factory, bytes)));
    }

    /**
     * Runs the server listener at once inside this call, not later on the server thread as a real
     * network send would.
     */
    public static void send(NamespacedIdentifier channel, PacketPayload payload) {
        ServerPlayNetworking.receive(Minecraft.INSTANCE.server, channel, PacketBuffer.encode(payload));
    }

    public static void receive(NamespacedIdentifier channel, byte[] bytes) {
        Consumer<byte[]> listener = LISTENERS.get(channel);
        if (listener != null) listener.accept(bytes);
    }
}
