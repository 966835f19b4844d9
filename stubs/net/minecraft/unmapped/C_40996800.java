// Stand-in for Minecraft's player.
package net.minecraft.unmapped;

public class C_40996800 extends C_74425583 {
    public final C_88708284[] main = new C_88708284[36], armor = new C_88708284[4];

    /**
     * Unlike vanilla, damage is always 1, whatever stack is held.
     */
    public void attack(C_42232651 target) {
        // bare hand
        if (target instanceof C_74425583) ((C_74425583) target).m_40469716(this, 1);
    }

    public void interact(C_42232651 target) {
        target.interactedBy(this);
    }

    public C_88708284 getStack(int slot) {
        return slot < main.length ? main[slot] : armor[slot - main.length];
    }
}
