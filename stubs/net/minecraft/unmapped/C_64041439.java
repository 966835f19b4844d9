// Stand-in for Minecraft's world.
package net.minecraft.unmapped;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class C_64041439 {
    public final boolean isClient;
    public long time;
    public final List<C_42232651> entities = new ArrayList<>();
    public final List<C_40996800> players = new ArrayList<>();
    public final Map<List<Integer>, Object> blockEntities = new HashMap<>();

    public C_64041439(boolean isClient) {
        this.isClient = isClient;
    }

    public void spawn(C_42232651 e) {
        e.world = this;
        entities.add(e);
        if (e instanceof C_40996800) players.add((C_40996800) e);
    }

    public void tick() {
        time++;
        for (C_42232651 e : new ArrayList<>(entities)) e.m_24884718();
        entities.removeIf(e -> e.removed);
    }

    /** Entities in area. */
    public List m_31939869(C_42232651 except, C_82690114 area) {
        List<C_42232651> found = new ArrayList<>();
        for (C_42232651 e : entities)
            if (e != except && e.f_00583773.intersects(area)) found.add(e);
        return found;
    }

    public C_42232651 getEntity(int id) {
        for (C_42232651 e : entities)
            if (e.id == id) return e;
        return null;
    }

    public Object getBlockEntity(int x, int y, int z) {
        return blockEntities.get(Arrays.asList(x, y, z));
    }
}
