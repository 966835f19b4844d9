/*
 * Reports a client's posed hitboxes for one entity to the server, which passes them to
 * AzHitboxSync.acceptReport along with the sender. The wire layout is entity id, a reference yaw,
 * the flag count, one boolean per hitbox, then ten floats for each active hitbox only.
 */
package mod.azure.azurelib.network.packet;

import mod.azure.azurelib.hitbox.AzHitboxSync;
import mod.azure.azurelib.network.AzByteBuf;
import mod.azure.azurelib.network.AzServerboundPacket;
import mod.azure.azurelib.platform.mc.Mc;
import mod.azure.azurelib.platform.services.AzureLibNetwork;
import mod.azure.azurelib.util.ResourceLocation;

import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_42232651;

public final class AzHitboxPosePacket implements AzServerboundPacket {
    public static final ResourceLocation ID = AzureLibNetwork.AZ_HITBOX_POSE_PACKET_ID;
    /**
     * Reading sizes the float array from this, so data must hold exactly ten values per true flag
     * in active for the stream to decode in step.
     */
    private static final int FLOATS_PER_BOX = 10;

    private final int entityId;
    private final float referenceYaw;
    private final boolean[] active;
    private final float[] data;

    public AzHitboxPosePacket(int entityId, float referenceYaw, boolean[] active, float[] data) {
        this.entityId = entityId;
        this.referenceYaw = referenceYaw;
        this.active = active;
        this.data = data;
    }

    public static AzHitboxPosePacket read(AzByteBuf buf) {
        int entityId = buf.readVarInt();
        float yaw = buf.readFloat();
        int count = buf.readVarInt();
        // Counts outside 0 to 64 throw, which bounds the arrays built below; the exception is a
        // RuntimeException that receiveServerbound catches and logs.
        if (count < 0 || count > 64) {
            throw new IllegalArgumentException("Too many hitboxes in pose packet: " + count);
        }
        boolean[] active = new boolean[count];
        int activeCount = 0;
        for (int i = 0; i < count; i++) {
            active[i] = buf.readBoolean();
            if (active[i]) {
                activeCount++;
            }
        }
        // Only active boxes carry floats: with count 3 and flags true, false, true, activeCount is
        // 2 and 20 floats are read.
        float[] data = new float[activeCount * FLOATS_PER_BOX];
        for (int i = 0; i < data.length; i++) {
            data[i] = buf.readFloat();
        }
        return new AzHitboxPosePacket(entityId, yaw, active, data);
    }

    @Override
    public ResourceLocation id() {
        return ID;
    }

    @Override
    public void write(AzByteBuf buf) {
        buf.writeVarInt(this.entityId);
        buf.writeFloat(this.referenceYaw);
        buf.writeVarInt(this.active.length);
        for (boolean flag : this.active) {
            buf.writeBoolean(flag);
        }
        for (float value : this.data) {
            buf.writeFloat(value);
        }
    }

    @Override
    public void handleServer(C_40996800 sender) {
        C_42232651 entity = Mc.entityById(Mc.world(sender), this.entityId);
        // An unknown entity id is ignored rather than reported.
        if (entity != null) {
            AzHitboxSync.acceptReport(sender, entity, this.referenceYaw, this.active, this.data);
        }
    }
}
