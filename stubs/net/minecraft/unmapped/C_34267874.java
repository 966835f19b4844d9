// Stand-in for Minecraft's multiplayer interaction manager: sends the use-entity packet to the server, then acts locally.
package net.minecraft.unmapped;

public class C_34267874 {
    private final C_99660737 server;

    public C_34267874(C_99660737 server) {
        this.server = server;
    }

    /** Attack. */
    public void m_41462154(C_40996800 player, C_42232651 target) {
        server.m_04040712(target.id, true);
        player.attack(target);
    }

    /** Interact. */
    public void m_00790586(C_40996800 player, C_42232651 target) {
        server.m_04040712(target.id, false);
        player.interact(target);
    }
}
