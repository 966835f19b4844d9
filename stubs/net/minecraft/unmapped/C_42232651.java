// Stand-in for Minecraft's entity.
package net.minecraft.unmapped;

public class C_42232651 {
    private static int nextId;

    public int id = ++nextId;
    public C_64041439 world;
    public double x, y, z, vx, vy, vz;
    public float width = 0.6F, height = 1.8F;
    public boolean removed;
    public C_82690114 f_00583773 = new C_82690114(0, 0, 0, 0, 0, 0);
    public float f_80130373, f_03549461;

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        f_00583773 = new C_82690114(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    /** Tick. */
    public void m_24884718() {
    }

    /** Right-clicked by a player; true when handled. */
    public boolean interactedBy(C_40996800 player) {
        return false;
    }

    public C_94584382 rotationVector() {
        double yaw = -f_80130373 * 0.017453292F - Math.PI, pitch = -f_03549461 * 0.017453292F;
        double h = -Math.cos(pitch);
        return new C_94584382(Math.sin(yaw) * h, Math.sin(pitch), Math.cos(yaw) * h);
    }

    /** A projectile's hit: damages a mob and removes the projectile. */
    protected void strike(C_42232651 target, int damage) {
        if (target instanceof C_74425583) ((C_74425583) target).m_40469716(this, damage);
        removed = true;
    }
}
