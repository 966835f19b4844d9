/*
 * Client tick of the pose sync: every entity of the client's world whose hitboxes were captured
 * since the last tick is reported to the server in an AzHitboxPosePacket.
 */
package mod.azure.azurelib.hitbox.client;

import mod.azure.azurelib.hitbox.AzHitboxClientAccess;
import mod.azure.azurelib.hitbox.AzHitboxState;
import mod.azure.azurelib.hitbox.AzHitboxes;
import mod.azure.azurelib.network.packet.AzHitboxPosePacket;
import mod.azure.azurelib.platform.Services;
import mod.azure.azurelib.platform.mc.Mc;
import mod.azure.azurelib.platform.mc.McClient;

import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_42232651;

/** Reports captured hitbox poses once a tick. */
public final class AzHitboxClientTicker {
	private AzHitboxClientTicker() {
		throw new UnsupportedOperationException();
	}

	public static void tick() {
		final C_40996800 player = McClient.player();
		if (player == null)
			return;
		// Each tick advances the world time by one, so the last tick ran at the time before now.
		final long lastTick = Mc.time(Mc.world(player)) - 1;
		for (C_42232651 entity : Mc.entities(Mc.world(player))) {
			final AzHitboxState state = AzHitboxes.getState(entity);
			if (state != null && AzHitboxClientAccess.wasRenderedSince(state, lastTick))
				report(entity, state);
		}
	}

	private static void report(C_42232651 entity, AzHitboxState state) {
		final boolean[] active = new boolean[state.size()];
		int activeCount = 0;
		for (int i = 0; i < active.length; i++) {
			active[i] = state.isActive(i);
			if (active[i])
				activeCount++;
		}
		final float[] data = new float[activeCount * AzHitboxState.FLOATS_PER_BOX];
		for (int i = 0, j = 0; i < active.length; i++) {
			for (int c = 0; active[i] && c < AzHitboxState.FLOATS_PER_BOX; c++)
				data[j++] = AzHitboxClientAccess.localData(state, i, c);
		}
		Services.NETWORK.sendToServer(new AzHitboxPosePacket(Mc.entityId(entity), state.bodyYaw(), active, data));
	}
}
