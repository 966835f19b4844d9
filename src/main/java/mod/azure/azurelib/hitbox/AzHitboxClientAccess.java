/*
 * Gives the client capture code public access to package-private members of AzHitboxState: a
 * per-model fit cache, per-slot staging of local boxes, the commit of staged data for a host
 * entity, and a render-capture timestamp. Callers stage slots with setBox or setInactive and then
 * call commit for the host; wasRenderedSince reads back the time stored by markRendered.
 */
package mod.azure.azurelib.hitbox;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.unmapped.C_42232651;

/** Bridge letting the client capture pipeline drive {@link AzHitboxState}. It lives in the same
 *  package as {@code AzHitboxState} so the package-private methods and fields are reachable; each
 *  method is a thin trampoline taking the {@link AzHitboxState} as the receiver. */
public final class AzHitboxClientAccess {
	/**
	 * Static-only holder; the constructor throws, so even a reflective instantiation fails.
	 */
	private AzHitboxClientAccess() {
		throw new UnsupportedOperationException();
	}

	/** Resolve the per-state fit cache, resetting it when the model changes. The model UUID is the
	 *  cache key; a mismatch allocates a fresh {@code float[size][]}. */
	public static float[][] fitCache(AzHitboxState state, UUID modelUUID) {
		// Rebuilt on first use or when the model UUID differs; Objects.equals treats two null
		// UUIDs as equal, so a null model keeps its existing cache.
		if (state.fitCache == null || !Objects.equals(state.fitModel, modelUUID)) {
			// One initially null inner array per state slot; rebuilding discards every earlier
			// fit.
			state.fitCache = new float[state.size()][];
			state.fitModel = modelUUID;
		}
		return state.fitCache;
	}

	/** Write slot {@code index}'s local-space center, half extents and rotation quaternion. */
	public static void setBox(AzHitboxState state, int index, float cx, float cy, float cz, float hx, float hy, float hz, float qx, float qy, float qz, float qw) {
		state.setBox(index, cx, cy, cz, hx, hy, hz, qx, qy, qz, qw);
	}

	/** Mark slot {@code index} as inactive. */
	public static void setInactive(AzHitboxState state, int index) {
		state.setInactive(index);
	}

	/** Commit the staged local data for {@code host} at {@code gameTime}. */
	public static void commit(AzHitboxState state, C_42232651 host, long gameTime, float bodyYaw) {
		state.commit(host, gameTime, bodyYaw);
	}

	/** Record the render-capture timestamp. */
	public static void markRendered(AzHitboxState state, long gameTime) {
		state.lastRenderCaptureTime = gameTime;
	}

	/** Was the per-hitbox state rendered at or after {@code gameTime}? */
	public static boolean wasRenderedSince(AzHitboxState state, long gameTime) {
		// Long.MIN_VALUE is treated as never captured; without this check, a query with gameTime
		// of Long.MIN_VALUE would pass the >= test.
		return state.lastRenderCaptureTime != Long.MIN_VALUE && state.lastRenderCaptureTime >= gameTime;
	}

	/** Read a single staged local-data component. */
	public static float localData(AzHitboxState state, int index, int component) {
		return state.localData(index, component);
	}
}
