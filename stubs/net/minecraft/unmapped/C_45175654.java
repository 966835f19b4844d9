// Stand-in for Minecraft's singleplayer interaction manager.
package net.minecraft.unmapped;

public class C_45175654 {
    /** Attack. */
    public void m_41462154(C_40996800 player, C_42232651 target) {
        player.attack(target);
    }

    /** Interact. */
    public void m_00790586(C_40996800 player, C_42232651 target) {
        player.interact(target);
    }
}
