// Stand-in for OSL's packet buffer; encode and decode carry a payload across the stand-in link as bytes.
package net.ornithemc.osl.networking.api;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.Supplier;

public final class PacketBuffer {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private final DataInputStream in;

    /**
     * Reads and writes use separate streams here, so bytes written to a buffer are never read back
     * from that same buffer.
     */
    public PacketBuffer(byte[] data) {
        in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public PacketBuffer() {
        this(new byte[0]);
    }

    public int readInt() throws IOException {
        return in.readInt();
    }

    public void readBytes(byte[] dst) throws IOException {
        in.readFully(dst);
    }

    public void writeInt(int value) throws IOException {
        out.writeInt(value);
    }

    public void writeBytes(byte[] src) throws IOException {
        out.write(src);
    }

    public static byte[] encode(PacketPayload payload) {
        try {
            PacketBuffer buffer = new PacketBuffer();
            payload.write(buffer);
            return buffer.bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static <T extends PacketPayload> T decode(Supplier<T> factory, byte[] data) {
        try {
            T payload = factory.get();
            payload.read(new PacketBuffer(data));
            return payload;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
