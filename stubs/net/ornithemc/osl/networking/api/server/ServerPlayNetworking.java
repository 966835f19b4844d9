// Stand-in for OSL's server networking: sends over the stand-in link to the player's client.
package net.ornithemc.osl.networking.api.server;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.unmapped.C_49202226;
import net.ornithemc.osl.core.api.util.NamespacedIdentifier;
import net.ornithemc.osl.networking.api.PacketBuffer;
import net.ornithemc.osl.networking.api.PacketPayload;
import net.ornithemc.osl.networking.api.client.ClientPlayNetworking;

public final class ServerPlayNetworking {
    private static final Map<NamespacedIdentifier, BiConsumer<C_49202226, byte[]>> LISTENERS = new HashMap<>();

    public static <T extends PacketPayload> void registerListener(NamespacedIdentifier channel, Supplier<T> factory, ServerPacketListener<T> listener) {
        LISTENERS.put(channel, (player, bytes) -> listener.handle(new ServerPacketListener.Context(player), PacketBuffer.decode(factory, bytes)));
    }

    /**
     * Decodes and runs the client listener before returning, with no connection in between, unlike
     * a real send; a player with no client drops the payload.
     */
    public static void send(C_49202226 player, NamespacedIdentifier channel, PacketPayload payload) {
        if (player.client != null) ClientPlayNetworking.receive(channel, PacketBuffer.encode(payload));
    }

    public static void receive(C_49202226 sender, NamespacedIdentifier channel, byte[] bytes) {
        BiConsumer<C_49202226, byte[]> listener = LISTENERS.get(channel);
        if (listener != null) listener.accept(sender, bytes);
    }
}
