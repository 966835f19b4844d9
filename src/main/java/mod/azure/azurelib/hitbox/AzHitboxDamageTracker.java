/*
 * Ties damage and interactions to the hitbox a player or projectile actually touched, through
 * short-lived claims keyed by attacker, interactor or projectile. Players submit a box index
 * through claimMelee or claimInteract, which check the box's role and reach before storing it;
 * projectile hits are recorded while AzHitboxCollision clips the projectile. When damage is
 * applied, applyHurt looks for the active projectile or the pair set by beginMelee, removes the
 * matching claim, turns it into an AzHitboxHit and hands it to the target's AzHitboxHolder. All
 * claim maps and the melee pair are static, shared across every world.
 */
package mod.azure.azurelib.hitbox;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import mod.azure.azurelib.platform.mc.Mc;

import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_74425583;
import net.minecraft.unmapped.C_82690114;
import net.minecraft.unmapped.C_94584382;

/** Routes damage to the specific {@link AzHitbox} a player struck or a projectile entered.
 *
 *  <p>Melee and interact claims are validated and stored per player; projectile hits are recorded
 *  per projectile and target during the projectile's clip. {@link #applyHurt} consumes a matching
 *  claim and lets the target's {@link AzHitboxHolder} scale the damage. Claims older than one game
 *  tick are discarded. */
public final class AzHitboxDamageTracker {
	private AzHitboxDamageTracker() {
		throw new UnsupportedOperationException();
	}

	/** A recorded box choice: the target, box index, world-space location and record time. */
	private static final class Claim {
		final int targetId;
		final int index;
		final C_94584382 location;
		final long time;

		Claim(int targetId, int index, C_94584382 location, long time) {
			this.targetId = targetId;
			this.index = index;
			this.location = location;
			this.time = time;
		}
	}

	/** Base reach allowed between the player's eye and the claimed box. */
	private static final double SERVER_REACH = 6.0;

	/** Extra distance tolerated on top of {@link #SERVER_REACH} when validating a claim. */
	private static final double CLAIM_TOLERANCE = 1.5;

	/** Melee claims, weak-keyed by attacker. */
	private static final Map<C_40996800, Claim> MELEE_CLAIMS = new WeakHashMap<>();

	/** Interact claims, weak-keyed by interactor. */
	private static final Map<C_40996800, Claim> INTERACT_CLAIMS = new WeakHashMap<>();

	/** Projectile claims, weak-keyed by projectile, then keyed by target entity id. */
	private static final Map<C_42232651, Map<Integer, Claim>> PROJECTILE_CLAIMS = new WeakHashMap<>();

	/** The attacker / target pair of the melee attack in progress (null outside an attack). */
	@Nullable
	private static C_40996800 meleeAttacker;

	/**
	 * Compared by reference in applyHurt, so only the exact entity given to beginMelee matches.
	 */
	@Nullable
	private static C_42232651 meleeTarget;

	/** Validate and record the box the player's attack landed on. */
	public static void claimMelee(C_40996800 player, C_42232651 target, int index) {
		final Claim claim = validateClaim(player, target, index, AzHitboxRole.COMBAT);
		// A rejected claim leaves any earlier claim for this player in place.
		if (claim != null)
			MELEE_CLAIMS.put(player, claim);
	}

	/** Validate and record the box the player's interact landed on; validates exactly like
	 *  {@link #claimMelee}. */
	public static void claimInteract(C_40996800 player, C_42232651 target, int index) {
		final Claim claim = validateClaim(player, target, index, AzHitboxRole.INTERACT);
		if (claim != null)
			INTERACT_CLAIMS.put(player, claim);
	}

	/** Note that {@code player} is about to attack {@code target}. Consumed by {@link #applyHurt}
	 *  to attribute the hit. */
	public static void beginMelee(C_40996800 player, C_42232651 target) {
		meleeAttacker = player;
		meleeTarget = target;
	}

	/** End the current melee attribution. */
	public static void endMelee() {
		meleeAttacker = null;
		meleeTarget = null;
	}

	/** Check that box {@code index} of {@code target} has {@code role} and is within reach of the
	 *  player's eye; returns the resulting claim or {@code null}. */
	@Nullable
	private static Claim validateClaim(C_40996800 player, C_42232651 target, int index, AzHitboxRole role) {
		final AzHitboxState state = AzHitboxes.getOrCreateState(target);
		// Rejects an out-of-range index and a box of the wrong role, so a COMBAT index cannot be
		// claimed as an interact or the reverse.
		if (state == null || index < 0 || index >= state.size() || state.set().get(index).role() != role)
			return null;

		final C_94584382 eye = AzHitboxMath.eyePosition(player);
		// 6.0 + 1.5 = 7.5, checked squared as 56.25 against the box's squared distance from the
		// eye.
		final double reach = SERVER_REACH + CLAIM_TOLERANCE;
		final long now = Mc.time(Mc.world(target));
		final C_94584382 location;
		if (state.isLive(now)) {
			final AzOrientedBox box = state.worldBoxes(target)[index];
			if (box == null || box.distanceToSqr(eye) > reach * reach)
				return null;
			// The ray runs 8.5 from the eye, one past the reach, so a box at the reach limit can
			// still be crossed.
			final C_94584382 end = AzHitboxMath.along(eye, AzHitboxMath.look(player), reach + 1.0);
			final double t = box.clipFraction(eye, end, true);
			// When the look ray misses the box, the box point nearest the eye becomes the
			// location.
			location = t >= 0 ? AzHitboxMath.lerp(eye, end, t) : box.closestPoint(eye);
		} else {
			// No live boxes: check against the entity box grown by the set's maximum reach.
			final double maxReach = state.set().resolveMaxReach(target);
			final C_82690114 bounds = Mc.boundingBox(target);
			final AzOrientedBox area = AzOrientedBox.of(AzHitboxMath.grow(bounds, maxReach));
			if (area.distanceToSqr(eye) > reach * reach)
				return null;
			// Without live boxes the location is the centre of the entity box, not a point on the
			// claimed box.
			location = AzHitboxMath.center(bounds);
		}
		return new Claim(Mc.entityId(target), index, location, now);
	}

	/** Record the box a projectile just struck, replacing any earlier record for the same target.
	 *  Called from {@link AzHitboxCollision#clip}. */
	public static void recordProjectileHit(C_42232651 projectile, AzHitboxHit hit) {
		final Map<Integer, Claim> claims = PROJECTILE_CLAIMS.computeIfAbsent(projectile, k -> new HashMap<>());
		final int targetId = Mc.entityId(hit.entity());
		// Time comes from the projectile's world; a later record for the same target overwrites
		// this one.
		claims.put(targetId, new Claim(targetId, hit.index(), hit.location(), Mc.time(Mc.world(projectile))));
	}

	/** Clear every recorded claim for {@code projectile}. Called from {@link AzHitboxCollision#begin}. */
	public static void clearProjectileHits(C_42232651 projectile) {
		PROJECTILE_CLAIMS.remove(projectile);
	}

	/** Remove and return the claim for {@code (projectile, target)} if it is still fresh. */
	@Nullable
	private static Claim takeProjectile(C_42232651 projectile, C_42232651 target, long now) {
		final Map<Integer, Claim> claims = PROJECTILE_CLAIMS.get(projectile);
		if (claims == null)
			return null;
		final Claim claim = claims.remove(Mc.entityId(target));
		// Drop the outer entry once every claim has been consumed.
		if (claims.isEmpty())
			PROJECTILE_CLAIMS.remove(projectile);
		// A stale claim is still removed; recorded at 100, it passes at 101 and returns null at
		// 102.
		return claim != null && now - claim.time <= 1 ? claim : null;
	}

	/** Route damage {@code amount} on {@code target} to the box the player struck or the projectile
	 *  entered. With no valid claim the damage is returned unchanged; with one, the host's
	 *  {@link AzHitboxHolder#onHitboxHit} decides the damage. */
	public static int applyHurt(C_74425583 target, int amount) {
		// Non-holders and client-side calls pass the damage through untouched.
		if (!(target instanceof AzHitboxHolder) || Mc.isClientSide(Mc.world(target)))
			return amount;
		C_42232651 source = null;
		Claim claim = null;
		final long now = Mc.time(Mc.world(target));
		final C_42232651 projectile = AzHitboxCollision.activeProjectile();
		// An active projectile query takes precedence over melee attribution.
		if (projectile != null) {
			source = projectile;
			claim = takeProjectile(projectile, target, now);
		} else if (meleeAttacker != null && meleeTarget == target) {
			source = meleeAttacker;
			claim = take(MELEE_CLAIMS, meleeAttacker, target, now);
		}
		// toHit can still reject a claim, for example when its index is past the current state
		// size, leaving the damage unchanged.
		final AzHitboxHit hit = claim == null ? null : toHit(target, claim);
		if (hit == null)
			return amount;
		// Remember the last hit on the target's state.
		final AzHitboxState state = AzHitboxes.getState(target);
		// lastHit and lastHitTime are set only when a claim was turned into a hit.
		if (state != null) {
			state.lastHit = hit;
			state.lastHitTime = now;
		}
		// The holder decides the final amount; the default scales by the box's damage multiplier.
		return ((AzHitboxHolder) target).onHitboxHit(hit, source, amount);
	}

	/** Take the interact claim for {@code player} if it still targets {@code target}. */
	@Nullable
	public static AzHitboxHit takeInteract(C_40996800 player, C_42232651 target) {
		final Claim claim = take(INTERACT_CLAIMS, player, target, Mc.time(Mc.world(target)));
		return claim == null ? null : toHit(target, claim);
	}

	/** Build a hit from a claim; without a live box, a zero-size box at the claim location is used. */
	@Nullable
	private static AzHitboxHit toHit(C_42232651 target, Claim claim) {
		final AzHitboxState state = AzHitboxes.getState(target);
		// A claim index at or past the current state size produces no hit.
		if (state == null || claim.index >= state.size())
			return null;
		final long now = Mc.time(Mc.world(target));
		AzOrientedBox box = state.isLive(now) ? state.worldBoxes(target)[claim.index] : null;
		if (box == null) {
			// Built with the claim location's coordinates and zeros for the size, giving the
			// zero-size box at that point.
			box = AzOrientedBox.of(claim.location.f_96140729, claim.location.f_95060918, claim.location.f_88390642, 0, 0, 0, 0, 0, 0, 1);
		}
		return new AzHitboxHit(target, state.set().get(claim.index), claim.index, box, claim.location);
	}

	/** Remove and return the claim for {@code key} if it targets {@code target}; a stale claim is
	 *  removed but not returned. */
	@Nullable
	private static <K> Claim take(Map<K, Claim> claims, K key, C_42232651 target, long now) {
		final Claim claim = claims.get(key);
		// A claim for a different target stays stored, so a later call for that target can still
		// take it.
		if (claim == null || claim.targetId != Mc.entityId(target))
			return null;
		claims.remove(key);
		// Removed either way, so a stale claim can never be taken twice.
		return now - claim.time <= 1 ? claim : null;
	}
}
