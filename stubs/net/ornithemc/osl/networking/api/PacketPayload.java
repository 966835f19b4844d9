// Stand-in for OSL's packet payload.
package net.ornithemc.osl.networking.api;

import java.io.IOException;

public interface PacketPayload {
    void read(PacketBuffer buffer) throws IOException;

    void write(PacketBuffer buffer) throws IOException;
}
