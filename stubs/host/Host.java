// The stand-in host program: singleplayer (one local world) or a dedicated server with one connected
// client, in this JVM, with the mod started through its entrypoints.
package host;

import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.unmapped.C_34267874;
import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_45175654;
import net.minecraft.unmapped.C_49202226;
import net.minecraft.unmapped.C_64041439;
import net.minecraft.unmapped.C_99660737;

public final class Host {
    /** The server's world and its player for the client (singleplayer: the one world and player). */
    public final C_64041439 world = new C_64041439(false);
    public final C_40996800 player;
    public final Minecraft client;
    private final C_45175654 singleplayer;
    private final C_34267874 multiplayer;

    private Host(boolean dedicated) {
        FabricLoader.launch(dedicated ? EnvType.SERVER : EnvType.CLIENT);
        if (dedicated) {
            C_49202226 serverPlayer = new C_49202226();
            client = new Minecraft(new C_64041439(true));
            client.server = serverPlayer;
            serverPlayer.client = client;
            client.player = new C_40996800();
            client.player.id = serverPlayer.id;
            client.world.spawn(client.player);
            player = serverPlayer;
            multiplayer = new C_34267874(new C_99660737(serverPlayer));
            singleplayer = null;
        } else {
            client = new Minecraft(world);
            player = client.player = new C_40996800();
            singleplayer = new C_45175654();
            multiplayer = null;
        }
        world.spawn(player);
        place(0, 0, 0, 0, 0);
    }

    public static Host singleplayer() {
        return new Host(false);
    }

    public static Host dedicated() {
        return new Host(true);
    }

    /** Spawns an entity in the server world, and a copy with the same id in the client's. */
    public <T extends C_42232651> T spawn(Supplier<T> factory, double x, double y, double z) {
        T entity = factory.get();
        entity.setPosition(x, y, z);
        world.spawn(entity);
        if (client.world != world) {
            T copy = factory.get();
            copy.id = entity.id;
            copy.setPosition(x, y, z);
            client.world.spawn(copy);
        }
        return entity;
    }

    public C_42232651 onClient(C_42232651 entity) {
        return client.world.getEntity(entity.id);
    }

    /** Places and turns the player on both sides, as movement packets would. */
    public void place(double x, double y, double z, float yaw, float pitch) {
        for (C_40996800 p : new C_40996800[] {player, client.player}) {
            p.setPosition(x, y, z);
            p.f_80130373 = yaw;
            p.f_03549461 = pitch;
        }
    }

    public void tick() {
        if (client.world != world) world.tick();
        client.m_67975642();
    }

    /** The client's attack on an entity, through its interaction manager. */
    public void attack(C_42232651 target) {
        if (multiplayer != null) multiplayer.m_41462154(client.player, onClient(target));
        else singleplayer.m_41462154(client.player, target);
    }

    public void interact(C_42232651 target) {
        if (multiplayer != null) multiplayer.m_00790586(client.player, onClient(target));
        else singleplayer.m_00790586(client.player, target);
    }
}
