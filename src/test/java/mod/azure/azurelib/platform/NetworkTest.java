/*
 * Network: the start's channels, decoders and listeners, serverbound and clientbound packets across
 * the stand-in link or in place, the dispatch commands, then the wire rules they rest on.
 */
package mod.azure.azurelib.platform;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import host.Host;
import mod.azure.azurelib.hitbox.TestMob;
import mod.azure.azurelib.network.AzByteBuf;
import mod.azure.azurelib.network.AzDispatchTarget;
import mod.azure.azurelib.network.ByteBuf;
import mod.azure.azurelib.network.packet.AzBlockEntityDispatchCommandPacket;
import mod.azure.azurelib.network.packet.AzEntityDispatchCommandPacket;
import mod.azure.azurelib.network.packet.AzHitboxAttackPacket;
import mod.azure.azurelib.network.packet.AzItemStackDispatchCommandPacket;
import mod.azure.azurelib.platform.services.AzureLibNetwork;
import mod.azure.azurelib.util.ResourceLocation;
import mod.azure.azurelib.util.math.BlockPos;

import net.minecraft.unmapped.C_88708284;
import net.minecraft.unmapped.C_98888256;
import net.ornithemc.osl.networking.api.ChannelIdentifiers;
import net.ornithemc.osl.networking.api.ChannelRegistry;
import net.ornithemc.osl.networking.api.PacketBuffer;
import net.ornithemc.osl.networking.api.client.ClientPlayNetworking;

import org.junit.jupiter.api.Test;

/**
 * Each test starts its own Host, and every send below goes to that host's client and server.
 */
class NetworkTest {
    /** An item (or block entity) that takes dispatch commands. */
    static final class Target extends C_98888256 implements AzDispatchTarget {
        final List<String> commands = new ArrayList<>();
        /**
         * Keeps the last stack passed in, so the item test can check it is the very stack in the
         * player's slot.
         */
        C_88708284 stack;

        @Override
        public void onDispatchCommand(String command, C_88708284 stack) {
            this.commands.add(command);
            this.stack = stack;
        }
    }

    /**
     * Reads a static private field of OrnitheAzureLibNetwork. get(null) works only because the
     * field is static.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(String name) throws ReflectiveOperationException {
        Field field = OrnitheAzureLibNetwork.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(null);
    }

    @Test
    void startRegistersChannelsAndDecodersInOneOrderOnce() throws ReflectiveOperationException {
        // Starting the host runs the mod's entrypoints, which register both channels.
        Host.dedicated();
        assertTrue(ChannelRegistry.CHANNELS.containsAll(Arrays.asList(ChannelIdentifiers.from("azurelib", "packet"), ChannelIdentifiers.from("azurelib", "serverbound"))));
        // Registering again after the start must add nothing: the decoder lists stay at 3 below.
        // The buf -> null decoder is never kept.
        Services.NETWORK.registerClientReceiverPackets();
        Services.NETWORK.registerServerbound(AzHitboxAttackPacket.ID, AzHitboxAttackPacket.class, buf -> null);
        Map<ResourceLocation, Integer> ids = field("IDS");
        Map<ResourceLocation, Integer> serverbound = field("SERVERBOUND_IDS");
        // Ids follow registration order: block entity 0, entity 1, item stack 2. The serverbound
        // order is attack, interact, pose.
        assertEquals(Arrays.asList(0, 1, 2), Arrays.asList(ids.get(AzureLibNetwork.AZ_BLOCKENTITY_DISPATCH_COMMAND_SYNC_PACKET_ID),
                ids.get(AzureLibNetwork.AZ_ENTITY_DISPATCH_COMMAND_SYNC_PACKET_ID), ids.get(AzureLibNetwork.AZ_ITEM_STACK_DISPATCH_COMMAND_SYNC_PACKET_ID)));
        assertEquals(Arrays.asList(0, 1, 2), Arrays.asList(serverbound.get(AzureLibNetwork.AZ_HITBOX_ATTACK_PACKET_ID),
                serverbound.get(AzureLibNetwork.AZ_HITBOX_INTERACT_PACKET_ID), serverbound.get(AzureLibNetwork.AZ_HITBOX_POSE_PACKET_ID)));
        assertEquals(3, ((List<?>) field("DECODERS")).size());
        assertEquals(3, ((List<?>) field("SERVERBOUND_DECODERS")).size());
    }

    @Test
    void serverboundReachesTheServerWithItsSenderAndBadPacketsAreDropped() {
        for (Supplier<Host> start : Arrays.<Supplier<Host>>asList(Host::singleplayer, Host::dedicated)) {
            Host host = start.get();
            TestMob mob = TestMob.spawnCaptured(host);
            // The attack packet names the mob and hitbox 1 before the player's own attack.
            Services.NETWORK.sendToServer(new AzHitboxAttackPacket(mob.id, 1));
            host.player.attack(mob);
            // 18 here against 19 below, where no valid packet went first, shows that the packet
            // reached the server and changed the attack.
            assertEquals(18, mob.health);
        }
        Host host = Host.dedicated();
        TestMob mob = TestMob.spawnCaptured(host);
        // An unknown id, and an attack packet cut short.
        ClientPlayNetworking.send(OrnitheAzureLibNetwork.serverboundChannel(), new OrnitheAzureLibNetwork.RawPayload(new byte[] {9}));
        // Id 0 is the attack packet. 0x80 is a var int byte with its continuation bit set and
        // nothing after it, so decoding fails and the packet is dropped.
        ClientPlayNetworking.send(OrnitheAzureLibNetwork.serverboundChannel(), new OrnitheAzureLibNetwork.RawPayload(new byte[] {0, (byte) 0x80}));
        host.player.attack(mob);
        // Only the plain attack lands, for 1 damage.
        assertEquals(19, mob.health);
    }

    @Test
    void clientboundDispatchCommandsReachTheirTargetsOnTheClient() {
        for (Supplier<Host> start : Arrays.<Supplier<Host>>asList(Host::singleplayer, Host::dedicated)) {
            Host host = start.get();
            TestMob mob = host.spawn(TestMob::new, 0, 0, 5);
            Target block = new Target();
            Target item = new Target();
            // The client's block entities are keyed by their coordinate list, here (1, 2, 3).
            host.client.world.blockEntities.put(Arrays.asList(1, 2, 3), block);
            host.client.player.main[4] = new C_88708284(item);
            Services.NETWORK.sendToTrackingEntityAndSelf(new AzEntityDispatchCommandPacket(mob.id, "walk"), mob);
            Services.NETWORK.sendToEntitiesTrackingChunk(new AzBlockEntityDispatchCommandPacket(new BlockPos(1, 2, 3), "open"), host.world, new BlockPos(1, 2, 3));
            // The item stack packet names the player's id and slot 4, which holds the item set
            // above.
            Services.NETWORK.sendToTrackingEntityAndSelf(new AzItemStackDispatchCommandPacket(host.player.id, 4, "swing"), host.player);
            // Unknown targets are dropped.
            Services.NETWORK.sendToTrackingEntityAndSelf(new AzEntityDispatchCommandPacket(-5, "lost"), mob);
            Services.NETWORK.sendToEntitiesTrackingChunk(new AzBlockEntityDispatchCommandPacket(new BlockPos(9, 9, 9), "lost"), host.world, new BlockPos(1, 2, 3));
            Services.NETWORK.sendToTrackingEntityAndSelf(new AzItemStackDispatchCommandPacket(host.player.id, 5, "lost"), host.player);
            assertEquals(Arrays.asList("walk"), ((TestMob) host.onClient(mob)).commands);
            assertEquals(Arrays.asList("open"), block.commands);
            assertEquals(Arrays.asList("swing"), item.commands);
            assertSame(host.client.player.main[4], item.stack);
        }
        Host host = Host.dedicated();
        TestMob mob = host.spawn(TestMob::new, 0, 0, 5);
        // At 200 blocks away the player no longer tracks the mob. The command reaches neither the
        // client copy nor the server mob, which is not a receiver itself.
        host.place(200, 0, 0, 0, 0);
        Services.NETWORK.sendToTrackingEntityAndSelf(new AzEntityDispatchCommandPacket(mob.id, "walk"), mob);
        assertTrue(((TestMob) host.onClient(mob)).commands.isEmpty());
        assertTrue(mob.commands.isEmpty());
    }

    @Test
    void wireRules() {
        ByteBuf raw = new ByteBuf();
        AzByteBuf buf = new AzByteBuf(raw);
        // Sizes step at every 7 bits: 127 is the largest one-byte value and 128 the first two-byte
        // one. Negatives and MAX_VALUE take all five bytes.
        int[] ints = {0, 127, 128, 300, -1, Integer.MAX_VALUE, Integer.MIN_VALUE};
        float[] floats = {0F, -0F, 1.5F, Float.NaN, Float.MAX_VALUE};
        for (int value : ints) {
            buf.writeVarInt(value);
        }
        for (float value : floats) {
            buf.writeFloat(value);
        }
        // 1 + 1 + 2 + 2 + 5 + 5 + 5 var int bytes, 4 a float.
        assertEquals(21 + 20, raw.toByteArray().length);
        AzByteBuf in = new AzByteBuf(ByteBuf.wrap(raw.toByteArray()));
        for (int value : ints) {
            assertEquals(value, in.readVarInt());
        }
        for (float value : floats) {
            // Comparing raw bits tells -0F from 0F and checks NaN's bit pattern too.
            assertEquals(Float.floatToIntBits(value), Float.floatToIntBits(in.readFloat()));
        }

        byte[] encoded = PacketBuffer.encode(new OrnitheAzureLibNetwork.RawPayload(new byte[] {1, 2, 3}));
        // Encode, decode, encode must give the same bytes.
        assertArrayEquals(encoded, PacketBuffer.encode(PacketBuffer.decode(OrnitheAzureLibNetwork.RawPayload::new, encoded)));
        // Both length prefixes must make read throw IOException. The first is -1 as an int.
        for (byte[] length : new byte[][] {{-1, -1, -1, -1}, {0, 0x10, 0, 1}}) {
            assertThrows(IOException.class, () -> new OrnitheAzureLibNetwork.RawPayload().read(new PacketBuffer(length)));
        }
    }
}
