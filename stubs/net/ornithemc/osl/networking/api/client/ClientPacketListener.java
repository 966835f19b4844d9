// Stand-in for OSL's client packet listener.
package net.ornithemc.osl.networking.api.client;

import net.ornithemc.osl.networking.api.PacketPayload;

public interface ClientPacketListener<T extends PacketPayload> {
    void handle(Context context, T payload);

    final class Context {
        public void ensureOnMainThread() {
        }
    }
}
