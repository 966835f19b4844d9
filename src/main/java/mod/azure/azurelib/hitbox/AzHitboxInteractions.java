/*
 * Finds the INTERACT box a player aims at and passes it to the entity's onHitboxInteract. The
 * client raycasts along the player's look itself, while the server relies only on a claim
 * submitted earlier through AzHitboxDamageTracker.claimInteract, removed as it is read.
 */
package mod.azure.azurelib.hitbox;

import javax.annotation.Nullable;

import mod.azure.azurelib.platform.mc.Mc;

import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_94584382;

/** Player targeting and interact dispatch for
 *  {@link mod.azure.azurelib.hitbox.AzHitboxRole#INTERACT INTERACT} boxes. */
public final class AzHitboxInteractions {
	private AzHitboxInteractions() {
		throw new UnsupportedOperationException();
	}

	/** Find the pickable {@code INTERACT} box of {@code entity} hit by the ray from {@code eye}
	 *  along {@code look} within the player's attack reach, if any. */
	@Nullable
	public static AzHitboxHit findLookedAt(C_40996800 player, C_42232651 entity, C_94584382 eye, C_94584382 look) {
		final C_94584382 end = AzHitboxMath.along(eye, look, AzHitboxes.attackReach(player));
		// The role is checked on the single hit the raycast returns, so if that hit is a pickable
		// non-INTERACT box the result is null.
		return AzHitboxes.raycast(entity, eye, end, AzHitbox::isPickable).filter(hit -> hit.hitbox().role() == AzHitboxRole.INTERACT).orElse(null);
	}

	/** Dispatch a player's interaction on {@code entity}. On the client the box is found from the
	 *  player's look; on the server the player's recorded interact claim is used. Returns whether
	 *  the interaction was handled. */
	public static boolean interact(C_40996800 player, C_42232651 entity) {
		if (!(entity instanceof AzHitboxHolder))
			return false;
		// The server path takes the stored claim, so each claim dispatches at most one
		// interaction.
		final AzHitboxHit hit = Mc.isClientSide(Mc.world(player))
				? findLookedAt(player, entity, AzHitboxMath.eyePosition(player), AzHitboxMath.look(player))
				: AzHitboxDamageTracker.takeInteract(player, entity);
		// No box found, or no fresh claim for this entity, means the interaction is reported
		// unhandled.
		if (hit == null)
			return false;
		return ((AzHitboxHolder) entity).onHitboxInteract(hit, player);
	}
}
