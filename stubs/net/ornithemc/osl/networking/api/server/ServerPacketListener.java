// Stand-in for OSL's server packet listener.
package net.ornithemc.osl.networking.api.server;

import net.minecraft.unmapped.C_49202226;
import net.ornithemc.osl.networking.api.PacketPayload;

public interface ServerPacketListener<T extends PacketPayload> {
    void handle(Context context, T payload);

    final class Context {
        private final C_49202226 player;

        Context(C_49202226 player) {
            this.player = player;
        }

        public void ensureOnMainThread() {
        }

        public C_49202226 player() {
            return player;
        }
    }
}
