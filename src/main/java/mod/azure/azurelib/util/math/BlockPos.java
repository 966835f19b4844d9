/*
 * An immutable block position.
 */
package mod.azure.azurelib.util.math;

/**
 * Holds three int coordinates set once by the constructor. It defines no equals or hashCode, so
 * two positions compare by identity.
 */
public final class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getZ() {
        return this.z;
    }
}
