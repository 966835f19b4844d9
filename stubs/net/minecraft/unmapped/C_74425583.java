// Stand-in for Minecraft's mob (living entity).
package net.minecraft.unmapped;

public class C_74425583 extends C_42232651 {
    public int health = 20;

    /** Damage. */
    public boolean m_40469716(C_42232651 source, int amount) {
        if (world.isClient) return false;
        health -= amount;
        return true;
    }
}
