/*
 * Server side of the pose packet: a client's report of an entity's posed hitboxes is staged and
 * committed on the server's state of that entity, so claims and projectile hits use it.
 */
package mod.azure.azurelib.hitbox;

import mod.azure.azurelib.platform.mc.Mc;

import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_42232651;

/** Accepts client pose reports. */
public final class AzHitboxSync {
	private AzHitboxSync() {
		throw new UnsupportedOperationException();
	}

	/** Stage and commit a report: one flag a slot, ten floats for each active slot. A report that
	 *  does not fit the entity's set is dropped. */
	public static void acceptReport(C_40996800 sender, C_42232651 entity, float referenceYaw, boolean[] active, float[] data) {
		final AzHitboxState state = AzHitboxes.getOrCreateState(entity);
		int activeCount = 0;
		for (boolean flag : active) {
			if (flag)
				activeCount++;
		}
		if (state == null || active.length != state.size() || data.length != activeCount * AzHitboxState.FLOATS_PER_BOX)
			return;
		for (int i = 0, j = 0; i < active.length; i++) {
			if (!active[i]) {
				state.setInactive(i);
				continue;
			}
			state.setBox(i, data[j], data[j + 1], data[j + 2], data[j + 3], data[j + 4], data[j + 5], data[j + 6], data[j + 7], data[j + 8], data[j + 9]);
			j += AzHitboxState.FLOATS_PER_BOX;
		}
		state.commit(entity, Mc.time(Mc.world(entity)), referenceYaw);
	}
}
