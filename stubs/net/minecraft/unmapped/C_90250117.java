// Stand-in for Minecraft's egg.
package net.minecraft.unmapped;

public class C_90250117 extends C_42232651 {
    public C_42232651 owner;

    /** Tick: the vanilla entity-collision loop, then the move. */
    @Override
    public void m_24884718() {
        C_94584382 from = new C_94584382(x, y, z), to = new C_94584382(x + vx, y + vy, z + vz);
        C_42232651 hit = null;
        double best = 0;
        for (Object o : world.m_31939869(this, f_00583773.stretch(vx, vy, vz).expand(1, 1, 1))) {
            C_42232651 e = (C_42232651) o;
            C_24654288 r = e == owner ? null : e.f_00583773.expand(0.3, 0.3, 0.3).m_06512568(from, to);
            if (r != null && (hit == null || from.squaredDistanceTo(r.pos) < best)) {
                hit = e;
                best = from.squaredDistanceTo(r.pos);
            }
        }
        // Unlike vanilla, there is no gravity and no block collision here, so the egg only moves
        // or hits an entity.
        if (hit != null) strike(hit, 0);
        else setPosition(x + vx, y + vy, z + vz);
    }
}
