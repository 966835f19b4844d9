/*
 * Typed reads and writes over a ByteBuf: var ints, big-endian ints and floats, booleans, bytes and
 * UTF-8 strings with a var int length.
 */
package mod.azure.azurelib.network;

import java.nio.charset.StandardCharsets;

/**
 * Encodes and decodes packet fields one byte at a time over a ByteBuf. Ints and floats travel as
 * four bytes, with the highest byte first. Var ints carry seven bits a byte, lowest bits first,
 * and the top bit of a byte says another byte follows. A string is written as its UTF-8 byte count
 * followed by the bytes themselves. Reads must follow the same order as the writes, since nothing
 * marks where a field starts.
 */
public final class AzByteBuf {
    private final ByteBuf buf;

    public AzByteBuf(ByteBuf buf) {
        this.buf = buf;
    }

    public void writeByte(int value) {
        this.buf.writeByte(value);
    }

    /**
     * Masking gives 0 to 255, so readInt can OR the bytes together without sign extension
     * spreading into the high bits.
     */
    public int readUnsignedByte() {
        return this.buf.readByte() & 0xFF;
    }

    public void writeVarInt(int value) {
        // For example, 300 is written as 0xAC (its low seven bits 0x2C plus the continuation bit)
        // and then 0x02. The unsigned shift lets a negative value finish after five bytes.
        while ((value & ~0x7F) != 0) {
            this.buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        this.buf.writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        // At most five bytes are read, at shifts 0 to 28. If the fifth byte still has its
        // continuation bit set, the loop ends and the method throws.
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = this.buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalArgumentException("VarInt too long");
    }

    public void writeInt(int value) {
        // ByteBuf.writeByte keeps only the low eight bits of each shifted value.
        for (int shift = 24; shift >= 0; shift -= 8) {
            this.buf.writeByte(value >>> shift);
        }
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | readUnsignedByte();
        }
        return value;
    }

    public void writeFloat(float value) {
        writeInt(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public void writeBoolean(boolean value) {
        this.buf.writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return this.buf.readByte() != 0;
    }

    public void writeString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        for (byte b : bytes) {
            this.buf.writeByte(b);
        }
    }

    public String readString() {
        byte[] bytes = new byte[readVarInt()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = this.buf.readByte();
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
