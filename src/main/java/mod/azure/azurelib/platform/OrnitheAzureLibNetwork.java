/*
 * Moves AzureLib packets over two OSL channels as int-length-prefixed raw byte arrays. Each
 * direction keeps its own registry: a list of decoders whose index is the packet's one-byte wire
 * id, plus a map from ResourceLocation to that index, filled in registration order. Outbound
 * packets are encoded with that leading byte and wrapped in RawPayload; inbound bytes are
 * unwrapped, the byte selects the decoder, and the decoded packet handles itself. Clientbound
 * packets go to players within trackingRange of a point, or are handled in place when sent from
 * the integrated server world; serverbound packets reach handleServer with the sender.
 */
package mod.azure.azurelib.platform;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import mod.azure.azurelib.AzureLib;
import mod.azure.azurelib.network.AbstractPacket;
import mod.azure.azurelib.network.AzByteBuf;
import mod.azure.azurelib.network.AzServerboundPacket;
import mod.azure.azurelib.network.AzServerboundPackets;
import mod.azure.azurelib.network.ByteBuf;
import mod.azure.azurelib.network.packet.AzBlockEntityDispatchCommandPacket;
import mod.azure.azurelib.network.packet.AzEntityDispatchCommandPacket;
import mod.azure.azurelib.network.packet.AzItemStackDispatchCommandPacket;
import mod.azure.azurelib.platform.mc.Mc;
import mod.azure.azurelib.platform.mc.McClient;
import mod.azure.azurelib.platform.services.AzureLibNetwork;
import mod.azure.azurelib.util.ResourceLocation;
import mod.azure.azurelib.util.math.BlockPos;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_49202226;
import net.minecraft.unmapped.C_64041439;
import net.ornithemc.osl.core.api.util.NamespacedIdentifier;
import net.ornithemc.osl.networking.api.ChannelIdentifiers;
import net.ornithemc.osl.networking.api.ChannelRegistry;
import net.ornithemc.osl.networking.api.PacketBuffer;
import net.ornithemc.osl.networking.api.PacketPayload;
import net.ornithemc.osl.networking.api.client.ClientPacketListener;
import net.ornithemc.osl.networking.api.client.ClientPlayNetworking;
import net.ornithemc.osl.networking.api.server.ServerPacketListener;
import net.ornithemc.osl.networking.api.server.ServerPlayNetworking;

/**
 * OSL packet bridge for AzureLib.
 *
 * <p>AzureLib wraps already-encoded bytes in a raw {@link net.ornithemc.osl.networking.api.PacketPayload} and
 * dispatches by packet id before handing off to the packet classes.</p>
 */
public class OrnitheAzureLibNetwork implements AzureLibNetwork {
    public static final String CHANNEL_PATH = "packet";
    public static final String SERVERBOUND_CHANNEL_PATH = "serverbound";
    /**
     * The index in this list is the id byte written by sendToServer, so both sides must register
     * serverbound packets in the same order for ids to match.
     */
    private static final List<Function<AzByteBuf, ? extends AzServerboundPacket>> SERVERBOUND_DECODERS = new ArrayList<>();
    private static final Map<ResourceLocation, Integer> SERVERBOUND_IDS = new HashMap<>();
    private static NamespacedIdentifier serverboundChannel;
    private static final List<Function<AzByteBuf, ? extends AbstractPacket>> DECODERS = new ArrayList<>();
    private static final Map<ResourceLocation, Integer> IDS = new HashMap<>();
    /**
     * Radius in world coordinate units used by sendAround on a server; it is mutable and read on
     * every send.
     */
    public static double trackingRange = 128.0;
    private static NamespacedIdentifier channel;
    /**
     * Per-instance guard so repeated registerClientReceiverPackets calls do not append duplicate
     * decoders and shift later ids.
     */
    private boolean registered;

    /**
     * Lazy and idempotent; synchronized so concurrent first calls register each channel once, and
     * the accessors call it so the channels exist even before initialize runs.
     */
    public static synchronized void registerChannel() {
        if (channel == null) {
            channel = ChannelRegistry.register(ChannelIdentifiers.from("azurelib", CHANNEL_PATH));
        }
        if (serverboundChannel == null) {
            serverboundChannel = ChannelRegistry.register(ChannelIdentifiers.from("azurelib", SERVERBOUND_CHANNEL_PATH));
        }
    }

    public static NamespacedIdentifier serverboundChannel() {
        registerChannel();
        return serverboundChannel;
    }

    public static void registerServerListener() {
        ServerReceiver.register();
    }

    public static NamespacedIdentifier channel() {
        registerChannel();
        return channel;
    }

    public static void registerClientListener() {
        ClientPlayNetworking.registerListener(
                channel(),
                RawPayload::new,
                (context, payload) -> {
                    context.ensureOnMainThread();
                    receive(payload.bytes);
                }
        );
    }

    private static void registerPacket(ResourceLocation id, Function<AzByteBuf, ? extends AbstractPacket> decoder) {
        // The id is the current list size, so the three clientbound packets below get ids 0, 1 and
        // 2 in that order.
        IDS.put(id, DECODERS.size());
        DECODERS.add(decoder);
    }

    @Override
    public void registerClientReceiverPackets() {
        if (this.registered) {
            return;
        }
        this.registered = true;
        registerPacket(AzureLibNetwork.AZ_BLOCKENTITY_DISPATCH_COMMAND_SYNC_PACKET_ID, AzBlockEntityDispatchCommandPacket::receive);
        registerPacket(AzureLibNetwork.AZ_ENTITY_DISPATCH_COMMAND_SYNC_PACKET_ID, AzEntityDispatchCommandPacket::receive);
        registerPacket(AzureLibNetwork.AZ_ITEM_STACK_DISPATCH_COMMAND_SYNC_PACKET_ID, AzItemStackDispatchCommandPacket::receive);
        AzServerboundPackets.register(this);
    }

    @Override
    public <P extends AzServerboundPacket> void registerServerbound(ResourceLocation id,
                                                                    Class<P> type,
                                                                    Function<AzByteBuf, P> decoder) {
        // Duplicate ids are ignored, so the first decoder registered for an id keeps its index.
        if (SERVERBOUND_IDS.containsKey(id)) {
            return;
        }
        SERVERBOUND_IDS.put(id, SERVERBOUND_DECODERS.size());
        SERVERBOUND_DECODERS.add(decoder);
    }

    @Override
    public void sendToServer(AzServerboundPacket packet) {
        C_40996800 player = McClient.player();
        // Without a client player there is no sender, so the packet is dropped silently.
        if (player == null) {
            return;
        }
        // When the player's world is not client-side, the packet is handled directly with that
        // player as sender, skipping encoding.
        if (!Mc.isClientSide(Mc.world(player))) {
            packet.handleServer(player);
            return;
        }
        Integer id = SERVERBOUND_IDS.get(packet.id());
        if (id == null) {
            throw new IllegalStateException("Unregistered AzureLib serverbound packet " + packet.id());
        }
        ByteBuf raw = new ByteBuf();
        AzByteBuf buffer = new AzByteBuf(raw);
        // The registry index is written as a single byte, which receiveServerbound reads back as
        // unsigned, giving ids 0 to 255.
        buffer.writeByte(id);
        packet.write(buffer);
        ClientPlayNetworking.send(serverboundChannel(), new RawPayload(raw.toByteArray()));
    }

    /**
     * Dispatches an already encoded serverbound payload from OSL's client-to-server listener.
     */
    static void receiveServerbound(C_40996800 sender, byte[] bytes) {
        // Null or empty input and a null sender are ignored without logging.
        if (sender == null || bytes == null || bytes.length == 0) {
            return;
        }
        AzByteBuf buffer = new AzByteBuf(ByteBuf.wrap(bytes));
        int id = buffer.readUnsignedByte();
        // readUnsignedByte never yields a negative value, so only the upper bound needs checking;
        // with three decoders, id 3 is logged and dropped.
        if (id >= SERVERBOUND_DECODERS.size()) {
            AzureLib.LOGGER.warn("Unknown AzureLib serverbound packet id {} from entity {}", id, Mc.entityId(sender));
            return;
        }
        try {
            AzServerboundPacket packet = SERVERBOUND_DECODERS.get(id).apply(buffer);
            if (packet != null) {
                packet.handleServer(sender);
            }
        } catch (RuntimeException e) {
            AzureLib.LOGGER.warn("Dropped malformed AzureLib serverbound packet {} from entity {}", id, Mc.entityId(sender), e);
        }
    }

    @Override
    public void sendToTrackingEntityAndSelf(AbstractPacket packet, C_42232651 entityToTrack) {
        sendAround(packet, Mc.world(entityToTrack), Mc.x(entityToTrack), Mc.y(entityToTrack), Mc.z(entityToTrack));
    }

    @Override
    public void sendToEntitiesTrackingChunk(AbstractPacket packet, C_64041439 level, BlockPos blockPos) {
        // Adds 0.5 to each coordinate so that distances are measured from the block's centre.
        sendAround(packet, level, blockPos.getX() + 0.5, blockPos.getY() + 0.5, blockPos.getZ() + 0.5);
    }

    private void sendAround(AbstractPacket packet, C_64041439 world, double x, double y, double z) {
        if (world == null) {
            return;
        }
        byte[] bytes = encode(packet);
        // In a client environment no network send happens from here, and packets from a
        // client-side world are dropped.
        if (FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT) {
            // In a client environment, packets sent from the integrated server world are handled locally.
            if (!Mc.isClientSide(world)) {
                receive(bytes);
            }
            return;
        }
        ServerSender.sendAround(bytes, world, x, y, z, trackingRange);
    }

    /**
     * Throws for a packet whose id was never registered; otherwise returns the id byte followed by
     * the packet's own encoding.
     */
    private static byte[] encode(AbstractPacket packet) {
        Integer id = IDS.get(packet.getPacketID());
        if (id == null) {
            throw new IllegalStateException("Unregistered AzureLib packet " + packet.getPacketID());
        }
        ByteBuf raw = new ByteBuf();
        AzByteBuf buffer = new AzByteBuf(raw);
        buffer.writeByte(id);
        packet.encode(buffer);
        return raw.toByteArray();
    }

    public static void receive(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        AzByteBuf buffer = new AzByteBuf(ByteBuf.wrap(bytes));
        int id = buffer.readUnsignedByte();
        // Unknown ids are logged at error level and skipped, leaving the remaining bytes unread.
        if (id >= DECODERS.size()) {
            AzureLib.LOGGER.error("Unknown AzureLib packet id {}", id);
            return;
        }
        try {
            AbstractPacket packet = DECODERS.get(id).apply(buffer);
            if (packet != null) {
                packet.handle();
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from decoding or handling is logged and swallowed here.
            AzureLib.LOGGER.error("Failed to handle AzureLib packet {}", id, e);
        }
    }

    private static final class ServerSender {
        static void sendAround(byte[] bytes, C_64041439 world, double x, double y, double z, double range) {
            // Compares squared distances to avoid a square root: with range 128, rangeSq is 16384,
            // so a player offset by (100, 0, 100) gives 20000 and is skipped.
            double rangeSq = range * range;
            // A single payload object is built and reused for every recipient.
            RawPayload payload = new RawPayload(bytes);
            for (C_40996800 player : Mc.players(world)) {
                // Entries that are not C_49202226 are skipped because the send call needs that
                // type.
                if (!(player instanceof C_49202226)) {
                    continue;
                }
                double dx = Mc.x(player) - x;
                double dy = Mc.y(player) - y;
                double dz = Mc.z(player) - z;
                if (dx * dx + dy * dy + dz * dz <= rangeSq) {
                    ServerPlayNetworking.send((C_49202226) player, channel(), payload);
                }
            }
        }
    }

    private static final class ServerReceiver {
        static void register() {
            ServerPlayNetworking.registerListener(
                    OrnitheAzureLibNetwork.serverboundChannel(),
                    RawPayload::new,
                    (context, payload) -> {
                        context.ensureOnMainThread();
                        // context.player() is passed as the sender; receiveServerbound drops the
                        // payload if it is null.
                        OrnitheAzureLibNetwork.receiveServerbound(context.player(), payload.bytes);
                    }
            );
        }
    }

    /**
     * Opaque carrier for an already encoded AzureLib packet, written as an int length followed by
     * the raw bytes.
     */
    public static final class RawPayload implements PacketPayload {
        private byte[] bytes;

        /**
         * The no-arg constructor serves as the RawPayload::new factory for the listeners; read
         * then replaces the empty array.
         */
        public RawPayload() {
            this(new byte[0]);
        }

        public RawPayload(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public void read(PacketBuffer buffer) throws IOException {
            int length = buffer.readInt();
            // Negative lengths and lengths above 1048576 are rejected with IOException before any
            // array is allocated.
            if (length < 0 || length > 1048576) {
                throw new IOException("Bad AzureLib payload length " + length);
            }
            this.bytes = new byte[length];
            buffer.readBytes(this.bytes);
        }

        @Override
        public void write(PacketBuffer buffer) throws IOException {
            buffer.writeInt(this.bytes.length);
            buffer.writeBytes(this.bytes);
        }
    }
}
