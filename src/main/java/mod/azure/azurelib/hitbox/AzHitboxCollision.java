/*
 * Swaps an entity's bounding box for its hitbox geometry in clip and contains tests, and falls
 * back to the vanilla supplier when no matching hitbox is active. A caller opens a query with
 * begin, enlarges the entity search with widenSearch, names each candidate through
 * captureCandidate before clip or contains runs on it, and closes with endQuery. All of these
 * share one per-thread Context, so a test acts on whichever candidate was captured last on that
 * thread. Server-side projectile clips also feed AzHitboxDamageTracker, which later reads
 * activeProjectile to route damage.
 */
package mod.azure.azurelib.hitbox;

import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import mod.azure.azurelib.platform.mc.Mc;

import net.minecraft.unmapped.C_24654288;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_82690114;
import net.minecraft.unmapped.C_94584382;

/** Routes entity clip / contains tests through an entity's hitboxes.
 *
 * <ul>
 * <li>If the candidate entity has no active hitboxes for the current query, the {@code vanilla}
 *     operation runs unchanged.</li>
 * <li>Otherwise the test runs against the real hitbox geometry instead of the entity box.</li>
 * <li>On a set that {@linkplain AzHitboxSet#keepEntityBox() keeps the entity box}, the
 *     {@code vanilla} result is used as well.</li>
 * </ul>
 *
 *  <p>The query kind (pick vs. projectile) decides which hitboxes take part via
 *  {@link Query#filter()}. */
public final class AzHitboxCollision {
	private AzHitboxCollision() {
		throw new UnsupportedOperationException();
	}

	/** Which consumer is running the hitbox query; selects {@link AzHitbox#isPickable()} for
	 *  {@code PICK} and {@link AzHitbox#blocksProjectiles()} for {@code PROJECTILE}. */
	public enum Query {
		PICK(AzHitbox::isPickable),
		PROJECTILE(AzHitbox::blocksProjectiles);

		private final Predicate<AzHitbox> filter;

		Query(Predicate<AzHitbox> filter) {
			this.filter = filter;
		}

		public Predicate<AzHitbox> filter() {
			return filter;
		}
	}

	/** Per-thread query context shared by the query entry points and the clip / contains tests. */
	private static final ThreadLocal<Context> CONTEXT = ThreadLocal.withInitial(Context::new);

	/**
	 * One reused instance per thread; its fields persist until begin or endQuery resets them, so
	 * activeProjectile keeps reporting the projectile until endQuery runs.
	 */
	private static final class Context {
		Query query = Query.PICK;
		@Nullable
		C_42232651 projectile;
		@Nullable
		C_42232651 candidate;
	}

	// ---- query-context control ---------------

	/** Set up the thread-local query context and clear the previous candidate. On the server, any
	 *  projectile hits recorded for {@code projectile} are dropped as well. */
	public static void begin(Query query, @Nullable C_42232651 projectile) {
		final Context ctx = CONTEXT.get();
		ctx.query = query;
		ctx.projectile = projectile;
		ctx.candidate = null;
		// Clearing here drops hits from an earlier move, so applyHurt only sees hits recorded
		// during this query; client-side clips never record hits, so the client has nothing to
		// clear.
		if (projectile != null && !Mc.isClientSide(Mc.world(projectile))) {
			AzHitboxDamageTracker.clearProjectileHits(projectile);
		}
	}

	/** The projectile currently being moved, or {@code null} if the active query is not a
	 *  projectile query. */
	@Nullable
	public static C_42232651 activeProjectile() {
		final Context ctx = CONTEXT.get();
		// A PICK query returns null even if begin was given a projectile.
		return ctx.query == Query.PROJECTILE ? ctx.projectile : null;
	}

	/** Reset the thread-local query context. */
	public static void endQuery() {
		final Context ctx = CONTEXT.get();
		ctx.query = Query.PICK;
		ctx.projectile = null;
		ctx.candidate = null;
	}

	/** Grow the search {@code area} by {@link AzHitboxes#maxOverhang()} so an entity whose
	 *  hitboxes lie outside its bounding box is still considered nearby. */
	public static C_82690114 widenSearch(C_82690114 area) {
		final double overhang = AzHitboxes.maxOverhang();
		// A zero or negative overhang returns the same box unchanged.
		return overhang <= 0.0 ? area : AzHitboxMath.grow(area, overhang);
	}

	/** Capture {@code candidate} as the current query's target and return its bounding box. */
	public static C_82690114 captureCandidate(C_42232651 candidate) {
		// Must run before clip or contains for this candidate, since both read it back from the
		// context.
		CONTEXT.get().candidate = candidate;
		return Mc.boundingBox(candidate);
	}

	/** The candidate's live hitbox state, but only if it has an active hitbox matching the
	 *  query's filter. */
	@Nullable
	private static AzHitboxState collidableState(Context ctx) {
		final C_42232651 candidate = ctx.candidate;
		if (candidate == null)
			return null;
		final AzHitboxState state = AzHitboxes.getLiveState(candidate);
		// A candidate with hitboxes but none passing the query filter counts as having none, so
		// the vanilla test runs.
		return state != null && AzHitboxes.hasActive(state, ctx.query.filter()) ? state : null;
	}

	/** Clip the segment {@code from}-{@code to} against the candidate's hitboxes, inflated by the
	 *  same margin as {@code inflated}. With no hitbox hit, returns {@code vanilla} if the set keeps
	 *  the entity box and {@code null} otherwise. If the set keeps the entity box and that box is hit
	 *  strictly nearer to {@code from} than the hitbox, the {@code vanilla} result is returned. A
	 *  projectile query on the server records the hit for damage routing. */
	@Nullable
	public static C_24654288 clip(C_82690114 inflated, C_94584382 from, C_94584382 to, Supplier<C_24654288> vanilla) {
		final Context ctx = CONTEXT.get();
		final AzHitboxState state = collidableState(ctx);
		if (state == null)
			return vanilla.get();

		final C_42232651 candidate = ctx.candidate;
		// Reuses the caller's inflation margin so hitboxes grow by the same amount the vanilla box
		// was grown.
		final double inflate = inflationOf(candidate, inflated);
		final Optional<AzHitboxHit> hit = AzHitboxes.raycast(candidate, from, to, inflate, false, ctx.query.filter());
		final boolean keepEntityBox = state.set().keepEntityBox();
		if (!hit.isPresent())
			return keepEntityBox ? vanilla.get() : null;

		final C_94584382 location = hit.get().location();
		if (keepEntityBox) {
			// A negative fraction means the entity box was not crossed, and the hitbox hit stands.
			final double boxT = AzOrientedBox.of(inflated).clipFraction(from, to, false);
			// Compares squared distances: with from at the origin, the box hit 2 away (4) beats a
			// hitbox hit 5 away (25), so vanilla is returned.
			if (boxT >= 0.0 && AzHitboxMath.distanceSqr(from, AzHitboxMath.lerp(from, to, boxT))
					< AzHitboxMath.distanceSqr(from, location))
				return vanilla.get();
		}

		// Server-side projectile queries record the hit so applyHurt can route the damage.
		final C_42232651 projectile = ctx.projectile;
		// Only a server-side projectile query records, which is what applyHurt later consumes via
		// takeProjectile.
		if (ctx.query == Query.PROJECTILE && projectile != null && !Mc.isClientSide(Mc.world(projectile)))
			AzHitboxDamageTracker.recordProjectileHit(projectile, hit.get());
		return Mc.hitResult(location);
	}

	/** Whether {@code point} lies inside one of the candidate's matching hitboxes (inflated by the
	 *  same margin as {@code inflated}), or inside the vanilla box when the set keeps it. */
	public static boolean contains(C_82690114 inflated, C_94584382 point, BooleanSupplier vanilla) {
		final Context ctx = CONTEXT.get();
		final AzHitboxState state = collidableState(ctx);
		if (state == null)
			return vanilla.getAsBoolean();

		final C_42232651 candidate = ctx.candidate;
		final double inflate = inflationOf(candidate, inflated);
		final AzOrientedBox[] boxes = state.worldBoxes(candidate);
		for (int i = 0; i < boxes.length; i++) {
			// Pairs worldBoxes entry i with set entry i; null entries are skipped.
			if (boxes[i] != null && ctx.query.filter().test(state.set().get(i))
					&& boxes[i].inflate(inflate).contains(point))
				return true;
		}
		// With no hitbox containing the point, the vanilla box only counts when the set keeps it.
		return state.set().keepEntityBox() && vanilla.getAsBoolean();
	}

	/** Inflation margin: half the X-span difference between {@code inflated} and the entity's
	 *  bounding box, never negative. */
	private static double inflationOf(C_42232651 candidate, C_82690114 inflated) {
		final C_82690114 box = Mc.boundingBox(candidate);
		// Only X spans (max minus min) are compared; an inflated span of 1.6 against an entity
		// span of 0.6 gives (1.6 - 0.6) * 0.5 = 0.5, and a narrower inflated box gives 0.
		return Math.max(0.0, (inflated.f_89130367 - inflated.f_87518512) - (box.f_89130367 - box.f_87518512)) * 0.5;
	}
}
