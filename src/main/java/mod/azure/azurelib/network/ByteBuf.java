/*
 * A growable byte array with separate write and read positions; reading past the written bytes
 * throws IndexOutOfBoundsException.
 */
package mod.azure.azurelib.network;

import java.util.Arrays;

/**
 * Keeps bytes in an array that doubles in size when full. Writes append at the write position, and
 * reads advance a separate read position. A buffer can therefore be filled and then read back from
 * its start.
 */
public final class ByteBuf {
    private byte[] bytes;
    private int writerIndex;
    private int readerIndex;

    public ByteBuf() {
        this.bytes = new byte[64];
    }

    private ByteBuf(byte[] bytes) {
        // The wrapped array is held as it is, not copied, and all of its bytes count as written,
        // so they can be read straight away.
        this.bytes = bytes;
        this.writerIndex = bytes.length;
    }

    public static ByteBuf wrap(byte[] bytes) {
        return new ByteBuf(bytes);
    }

    public void writeByte(int value) {
        if (this.writerIndex == this.bytes.length) {
            // Doubling means that in a default buffer the 65th byte grows the array from 64 to
            // 128.
            this.bytes = Arrays.copyOf(this.bytes, this.bytes.length * 2);
        }
        this.bytes[this.writerIndex++] = (byte) value;
    }

    public byte readByte() {
        if (this.readerIndex >= this.writerIndex) {
            throw new IndexOutOfBoundsException("Read past the end of " + this.writerIndex + " bytes");
        }
        return this.bytes[this.readerIndex++];
    }

    public byte[] toByteArray() {
        // Copies only the written bytes and leaves out the spare capacity.
        return Arrays.copyOf(this.bytes, this.writerIndex);
    }
}
