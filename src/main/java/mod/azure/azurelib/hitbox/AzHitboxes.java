/*
 * Entry points over entities' hitbox states: reading or creating an entity's state, its live
 * state, the filtered active check and the nearest-box raycast, the reach numbers that entity
 * searches and claims use, and the entity box grown to hold the live hitboxes.
 */
package mod.azure.azurelib.hitbox;

import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import mod.azure.azurelib.platform.mc.Mc;

import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_82690114;
import net.minecraft.unmapped.C_94584382;

/** Static access to entity hitboxes. */
public final class AzHitboxes {
	/** Vanilla reach for attacking or interacting with an entity. */
	private static final double ATTACK_REACH = 3.0;

	/** The largest reach of any set a state was created for. */
	private static double maxOverhang;

	private AzHitboxes() {
		throw new UnsupportedOperationException();
	}

	@Nullable
	public static AzHitboxState getState(C_42232651 entity) {
		return ((AzHitboxStateAccessor) entity).azurelib$getHitboxState();
	}

	/** The entity's state, created on first use for an {@link AzHitboxHolder}; null for others. */
	@Nullable
	public static AzHitboxState getOrCreateState(C_42232651 entity) {
		if (!(entity instanceof AzHitboxHolder))
			return null;
		AzHitboxState state = getState(entity);
		if (state == null) {
			final AzHitboxSet set = ((AzHitboxHolder) entity).getHitboxSet();
			state = new AzHitboxState(set);
			((AzHitboxStateAccessor) entity).azurelib$setHitboxState(state);
			maxOverhang = Math.max(maxOverhang, set.resolveMaxReach(entity));
		}
		return state;
	}

	/** The entity's state if it was committed recently, else null. */
	@Nullable
	public static AzHitboxState getLiveState(C_42232651 entity) {
		final AzHitboxState state = getState(entity);
		return state != null && state.isLive(Mc.time(Mc.world(entity))) ? state : null;
	}

	/** Whether a committed slot is active and its hitbox passes {@code filter}. */
	public static boolean hasActive(AzHitboxState state, Predicate<AzHitbox> filter) {
		for (int i = 0; i < state.size(); i++) {
			if (state.isActive(i) && filter.test(state.set().get(i)))
				return true;
		}
		return false;
	}

	/** The live box passing {@code filter} that the segment enters first, each box grown by
	 *  {@code inflate}; {@code startInside} says whether a segment starting in a box hits it. */
	public static Optional<AzHitboxHit> raycast(C_42232651 entity, C_94584382 from, C_94584382 to, double inflate, boolean startInside, Predicate<AzHitbox> filter) {
		final AzHitboxState state = getLiveState(entity);
		if (state == null)
			return Optional.empty();
		final AzOrientedBox[] boxes = state.worldBoxes(entity);
		AzHitboxHit best = null;
		double bestT = 0;
		for (int i = 0; i < boxes.length; i++) {
			if (boxes[i] == null || !filter.test(state.set().get(i)))
				continue;
			final double t = boxes[i].inflate(inflate).clipFraction(from, to, startInside);
			if (t >= 0 && (best == null || t < bestT)) {
				best = new AzHitboxHit(entity, state.set().get(i), i, boxes[i], AzHitboxMath.lerp(from, to, t));
				bestT = t;
			}
		}
		return Optional.ofNullable(best);
	}

	/** {@link #raycast(C_42232651, C_94584382, C_94584382, double, boolean, Predicate)} with no
	 *  inflation, a start inside a box counting as a hit. */
	public static Optional<AzHitboxHit> raycast(C_42232651 entity, C_94584382 from, C_94584382 to, Predicate<AzHitbox> filter) {
		return raycast(entity, from, to, 0.0, true, filter);
	}

	/** How far any set's boxes may stand out of their entity box; entity searches grow by it. */
	public static double maxOverhang() {
		return maxOverhang;
	}

	/** The vanilla reach of {@code player}'s attacks and interactions on entities. */
	public static double attackReach(C_40996800 player) {
		return ATTACK_REACH;
	}

	/** {@code box} grown to hold the entity's live hitboxes. */
	public static C_82690114 getInteractionBox(C_42232651 entity, C_82690114 box) {
		final AzHitboxState state = getLiveState(entity);
		if (state == null)
			return box;
		for (AzOrientedBox hitbox : state.worldBoxes(entity)) {
			if (hitbox != null)
				box = AzHitboxMath.union(box, hitbox.bounds());
		}
		return box;
	}
}
