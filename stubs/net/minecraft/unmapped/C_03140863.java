// Stand-in for Minecraft's game renderer.
package net.minecraft.unmapped;

import net.minecraft.client.Minecraft;

public class C_03140863 {
    private final Minecraft client;

    public C_03140863(Minecraft client) {
        this.client = client;
    }

    /** Crosshair entity pick: sets the client's targeted entity. */
    public void m_09175101(float tickDelta) {
        C_40996800 camera = client.player;
        double reach = 3.0;
        C_94584382 look = camera.rotationVector();
        C_94584382 eye = new C_94584382(camera.x, camera.y + 1.62, camera.z);
        C_94584382 end = new C_94584382(eye.f_96140729 + look.f_96140729 * reach, eye.f_95060918 + look.f_95060918 * reach, eye.f_88390642 + look.f_88390642 * reach);
        client.targetedEntity = null;
        double best = reach * reach;
        // Unlike vanilla, blocks never cut the reach short here, so an entity behind a wall can
        // still be picked.
        for (Object o : client.world.m_31939869(camera, camera.f_00583773.stretch(look.f_96140729 * reach, look.f_95060918 * reach, look.f_88390642 * reach).expand(1, 1, 1))) {
            C_42232651 e = (C_42232651) o;
            C_82690114 box = e.f_00583773.expand(0.1, 0.1, 0.1);
            C_24654288 hit = box.m_06512568(eye, end);
            if (box.m_95858943(eye)) {
                client.targetedEntity = e;
                best = 0;
            } else if (hit != null && eye.squaredDistanceTo(hit.pos) < best) {
                client.targetedEntity = e;
                best = eye.squaredDistanceTo(hit.pos);
            }
        }
    }
}
