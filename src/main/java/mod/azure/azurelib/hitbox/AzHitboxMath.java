/*
 * Geometry helpers over vectors and axis-aligned boxes, each result built through Mc.vec or
 * Mc.box, plus a player eye point and an entity look vector. The class holds no mutable state.
 */
package mod.azure.azurelib.hitbox;

import mod.azure.azurelib.platform.mc.Mc;

import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_82690114;
import net.minecraft.unmapped.C_94584382;

/** Small geometry helpers shared by the hitbox query paths, built on the
 *  {@link mod.azure.azurelib.platform.mc.Mc Mc} wrappers. */
public final class AzHitboxMath {
	/** One degree in radians. */
	private static final double DEG_TO_RAD = 0.017453292519943295;

	/** Standing player eye height above the bounding box bottom. */
	private static final double PLAYER_EYE_HEIGHT = 1.62;

	private AzHitboxMath() {
		throw new UnsupportedOperationException();
	}

	/** Build a vector from three coordinates. */
	public static C_94584382 vec(double x, double y, double z) {
		return Mc.vec(x, y, z);
	}

	// ---- box operations ----

	/** Whether the boxes overlap (touching faces do not count). */
	public static boolean intersects(C_82690114 a, C_82690114 b) {
		// Strict inequalities make boxes that only share a face fail; a maxX of 1 against a minX
		// of 1 returns false.
		return a.f_89130367 > b.f_87518512 && a.f_87518512 < b.f_89130367
				&& a.f_98553650 > b.f_80314167 && a.f_80314167 < b.f_98553650
				&& a.f_24562106 > b.f_85940458 && a.f_85940458 < b.f_24562106;
	}

	/** Strict interior test — borders are not contained. */
	public static boolean contains(C_82690114 box, C_94584382 point) {
		return point.f_96140729 > box.f_87518512 && point.f_96140729 < box.f_89130367
				&& point.f_95060918 > box.f_80314167 && point.f_95060918 < box.f_98553650
				&& point.f_88390642 > box.f_85940458 && point.f_88390642 < box.f_24562106;
	}

	/** Squared distance between two points. */
	public static double distanceSqr(C_94584382 a, C_94584382 b) {
		final double dx = a.f_96140729 - b.f_96140729;
		final double dy = a.f_95060918 - b.f_95060918;
		final double dz = a.f_88390642 - b.f_88390642;
		// Squared, so callers compare against squared limits and skip a square root.
		return dx * dx + dy * dy + dz * dz;
	}

	/** Component-wise sum. */
	public static C_94584382 add(C_94584382 a, C_94584382 b) {
		return vec(a.f_96140729 + b.f_96140729, a.f_95060918 + b.f_95060918, a.f_88390642 + b.f_88390642);
	}

	/** Vector scaled by {@code factor}. */
	public static C_94584382 scale(C_94584382 v, double factor) {
		return vec(v.f_96140729 * factor, v.f_95060918 * factor, v.f_88390642 * factor);
	}

	/** Linear interpolation from {@code from} to {@code to}. */
	public static C_94584382 lerp(C_94584382 from, C_94584382 to, double t) {
		// t is not clamped; values outside 0 to 1 extrapolate past the endpoints.
		return vec(from.f_96140729 + (to.f_96140729 - from.f_96140729) * t,
				from.f_95060918 + (to.f_95060918 - from.f_95060918) * t,
				from.f_88390642 + (to.f_88390642 - from.f_88390642) * t);
	}

	/** A point {@code distance} along a ray. */
	public static C_94584382 along(C_94584382 origin, C_94584382 direction, double distance) {
		// direction is not normalized here, so distance is measured in multiples of its length.
		return vec(origin.f_96140729 + direction.f_96140729 * distance, origin.f_95060918 + direction.f_95060918 * distance, origin.f_88390642 + direction.f_88390642 * distance);
	}

	/** Box grown by {@code amount} on every side. */
	public static C_82690114 grow(C_82690114 box, double amount) {
		// A negative amount shrinks the box, and past half its size inverts min and max.
		return Mc.box(box.f_87518512 - amount, box.f_80314167 - amount, box.f_85940458 - amount,
				box.f_89130367 + amount, box.f_98553650 + amount, box.f_24562106 + amount);
	}

	/** Smallest box containing both boxes. */
	public static C_82690114 union(C_82690114 a, C_82690114 b) {
		return Mc.box(Math.min(a.f_87518512, b.f_87518512), Math.min(a.f_80314167, b.f_80314167), Math.min(a.f_85940458, b.f_85940458),
				Math.max(a.f_89130367, b.f_89130367), Math.max(a.f_98553650, b.f_98553650), Math.max(a.f_24562106, b.f_24562106));
	}

	/** Center of the box. */
	public static C_94584382 center(C_82690114 box) {
		return vec((box.f_87518512 + box.f_89130367) * 0.5, (box.f_80314167 + box.f_98553650) * 0.5, (box.f_85940458 + box.f_24562106) * 0.5);
	}

	/** 0 inside, else squared distance to the nearest face/corner. */
	public static double distanceToSqr(C_82690114 box, C_94584382 point) {
		// Per axis, the gap is how far the point lies below min or above max, else 0; a box
		// spanning x 0 to 1 and a point at x 3 give dx 2.
		final double dx = Math.max(Math.max(box.f_87518512 - point.f_96140729, 0), point.f_96140729 - box.f_89130367);
		final double dy = Math.max(Math.max(box.f_80314167 - point.f_95060918, 0), point.f_95060918 - box.f_98553650);
		final double dz = Math.max(Math.max(box.f_85940458 - point.f_88390642, 0), point.f_88390642 - box.f_24562106);
		return dx * dx + dy * dy + dz * dz;
	}

	// ---- player methods ----

	/** Player position with the height set to the bounding box bottom plus the standing eye height. */
	public static C_94584382 eyePosition(C_40996800 player) {
		// The height is the fixed standing value, not derived from the player's current pose.
		return vec(Mc.x(player), Mc.boundingBox(player).f_80314167 + PLAYER_EYE_HEIGHT, Mc.z(player));
	}

	// ---- entity methods ----

	/** The entity's look direction as a unit vector. */
	public static C_94584382 look(C_42232651 entity) {
		// Yaw 0, pitch 0: yaw becomes -PI, horizontal -1, giving (0, 0, 1); pitch 90 gives
		// horizontal 0 and y = sin(-PI/2) = -1, straight down.
		final double yaw = -entity.f_80130373 * DEG_TO_RAD - Math.PI;
		final double pitch = -entity.f_03549461 * DEG_TO_RAD;
		final double horizontal = -Math.cos(pitch);
		// Unit length, since horizontal squared plus sin(pitch) squared equals 1 for any angles.
		return vec(Math.sin(yaw) * horizontal, Math.sin(pitch), Math.cos(yaw) * horizontal);
	}
}
