/*
 * Per-entity live hitbox state. Local boxes (centre relative to the entity position, half extents
 * and rotation, ten floats a slot) are staged slot by slot and published by commit, together with
 * the body yaw they are turned by and the game time. The state is live for LIVE_TICKS after a
 * commit; worldBoxes places the committed boxes at the entity's current position.
 */
package mod.azure.azurelib.hitbox;

import java.util.Arrays;
import java.util.UUID;

import mod.azure.azurelib.platform.mc.Mc;

import net.minecraft.unmapped.C_42232651;

/** Staged and committed hitbox poses of one entity. */
public final class AzHitboxState {
	/** Centre x/y/z, half extents x/y/z, rotation quaternion x/y/z/w. */
	public static final int FLOATS_PER_BOX = 10;

	/** Ticks a commit stays live. */
	private static final long LIVE_TICKS = 20;

	private final AzHitboxSet set;

	private final float[] staged;

	private final boolean[] stagedActive;

	private final float[] committed;

	private final boolean[] committedActive;

	private long commitTime = Long.MIN_VALUE;

	private float bodyYaw;

	float[][] fitCache;

	UUID fitModel;

	long lastRenderCaptureTime = Long.MIN_VALUE;

	AzHitboxHit lastHit;

	long lastHitTime;

	public AzHitboxState(AzHitboxSet set) {
		this.set = set;
		this.staged = new float[set.size() * FLOATS_PER_BOX];
		this.committed = new float[this.staged.length];
		this.stagedActive = new boolean[set.size()];
		this.committedActive = new boolean[set.size()];
	}

	public int size() {
		return this.set.size();
	}

	public AzHitboxSet set() {
		return this.set;
	}

	void setBox(int index, float cx, float cy, float cz, float hx, float hy, float hz, float qx, float qy, float qz, float qw) {
		System.arraycopy(new float[] {cx, cy, cz, hx, hy, hz, qx, qy, qz, qw}, 0, this.staged, index * FLOATS_PER_BOX, FLOATS_PER_BOX);
		this.stagedActive[index] = true;
	}

	void setInactive(int index) {
		this.stagedActive[index] = false;
	}

	/** Publish the staged slots for {@code host}, turned by {@code bodyYaw}, at {@code gameTime}. */
	void commit(C_42232651 host, long gameTime, float bodyYaw) {
		System.arraycopy(this.staged, 0, this.committed, 0, this.staged.length);
		System.arraycopy(this.stagedActive, 0, this.committedActive, 0, this.stagedActive.length);
		this.commitTime = gameTime;
		this.bodyYaw = bodyYaw;
	}

	float localData(int index, int component) {
		return this.staged[index * FLOATS_PER_BOX + component];
	}

	/** Whether committed slot {@code index} is active. */
	public boolean isActive(int index) {
		return this.committedActive[index];
	}

	/** The body yaw the committed boxes are turned by. */
	public float bodyYaw() {
		return this.bodyYaw;
	}

	/** Whether a commit happened within {@link #LIVE_TICKS} of {@code now}. */
	public boolean isLive(long now) {
		return this.commitTime != Long.MIN_VALUE && now - this.commitTime <= LIVE_TICKS;
	}

	/** The committed boxes in world space at {@code entity}'s position; null for inactive slots. */
	public AzOrientedBox[] worldBoxes(C_42232651 entity) {
		final AzOrientedBox[] boxes = new AzOrientedBox[size()];
		// Minecraft yaw turns clockwise seen from above, so the local frame turns by -yaw about Y.
		final double half = -Math.toRadians(this.bodyYaw) * 0.5;
		final double s = Math.sin(half);
		final double c = Math.cos(half);
		final double sin = 2 * s * c;
		final double cos = c * c - s * s;
		for (int i = 0; i < boxes.length; i++) {
			if (!this.committedActive[i])
				continue;
			final float[] d = Arrays.copyOfRange(this.committed, i * FLOATS_PER_BOX, (i + 1) * FLOATS_PER_BOX);
			// The yaw quaternion (0, s, 0, c) times the local rotation (d6, d7, d8, d9).
			boxes[i] = AzOrientedBox.of(Mc.x(entity) + d[0] * cos + d[2] * sin, Mc.y(entity) + d[1], Mc.z(entity) - d[0] * sin + d[2] * cos,
					d[3], d[4], d[5],
					c * d[6] + s * d[8], c * d[7] + s * d[9], c * d[8] - s * d[6], c * d[9] - s * d[7]);
		}
		return boxes;
	}
}
