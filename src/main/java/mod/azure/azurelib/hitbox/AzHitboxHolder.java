/*
 * Lets an entity own a hitbox set and choose what damage or interaction on a particular box does;
 * AzHitboxDamageTracker.applyHurt calls onHitboxHit and AzHitboxInteractions.interact calls
 * onHitboxInteract.
 */
package mod.azure.azurelib.hitbox;

import javax.annotation.Nullable;

import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_42232651;

/** Implemented by an entity to own a set of hitboxes and react to hits and interactions on them. */
public interface AzHitboxHolder {
	/** The hitbox set this holder uses. */
	AzHitboxSet getHitboxSet();

	/** Called when a player or projectile has struck a box. The default scales {@code amount} by the
	 *  box's damage multiplier, rounded and never below zero; override to react to <em>which</em>
	 *  box was hit. */
	default int onHitboxHit(AzHitboxHit hit, @Nullable C_42232651 source, int amount) {
		// amount 5 with multiplier 1.5 gives round(7.5) = 8; a negative multiplier yields a
		// negative product, clamped to 0.
		return Math.max(0, Math.round(amount * hit.hitbox().damageMultiplier()));
	}

	/** Called when a player interacts with one of this entity's
	 *  {@link mod.azure.azurelib.hitbox.AzHitboxRole#INTERACT INTERACT} boxes. Returns whether the
	 *  interaction was handled; defaults to {@code false}. */
	default boolean onHitboxInteract(AzHitboxHit hit, C_40996800 player) {
		return false;
	}
}
