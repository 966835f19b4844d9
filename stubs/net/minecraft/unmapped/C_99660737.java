// Stand-in for Minecraft's server play network handler.
package net.minecraft.unmapped;

public class C_99660737 {
    private final C_49202226 player;

    public C_99660737(C_49202226 player) {
        this.player = player;
    }

    /** Handles the client's use-entity packet. */
    public void m_04040712(int targetId, boolean attack) {
        C_42232651 target = player.world.getEntity(targetId);
        if (target != null && player.m_10588239(target) < 36.0) {
            if (attack) player.attack(target);
            else player.interact(target);
        }
    }
}
