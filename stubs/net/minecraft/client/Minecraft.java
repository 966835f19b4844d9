// Stand-in for Minecraft's client.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.unmapped.C_03140863;
import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_49202226;
import net.minecraft.unmapped.C_64041439;

public class Minecraft {
    public static Minecraft INSTANCE;

    public final C_64041439 world;
    public C_40996800 player;
    public C_42232651 targetedEntity;
    public final C_03140863 gameRenderer = new C_03140863(this);
    /** This client's player on the dedicated server it is connected to (null in singleplayer). */
    public C_49202226 server;
    private final Map<String, Integer> textures = new HashMap<>();

    public Minecraft(C_64041439 world) {
        this.world = world;
        INSTANCE = this;
    }

    /** Tick. */
    public void m_67975642() {
        world.tick();
    }

    /**
     * Gives each new path the next id from 1 and loads no image, unlike the game.
     */
    public int getTexture(String path) {
        return textures.computeIfAbsent(path, p -> textures.size() + 1);
    }
}
