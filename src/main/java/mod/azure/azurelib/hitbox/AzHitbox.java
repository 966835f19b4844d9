/*
 * Immutable definition of one hitbox in a set: its name, role, whether the crosshair can pick it
 * and projectiles strike it, its damage multiplier and its tags.
 */
package mod.azure.azurelib.hitbox;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** One named hitbox of an {@link AzHitboxSet}. */
public final class AzHitbox {
	private final String name;

	private final AzHitboxRole role;

	private final boolean pickable;

	private final boolean blocksProjectiles;

	private final float damageMultiplier;

	private final Set<String> tags;

	public AzHitbox(String name, AzHitboxRole role, boolean pickable, boolean blocksProjectiles, float damageMultiplier, String... tags) {
		this.name = name;
		this.role = role;
		this.pickable = pickable;
		this.blocksProjectiles = blocksProjectiles;
		this.damageMultiplier = damageMultiplier;
		this.tags = new HashSet<>(Arrays.asList(tags));
	}

	public String name() {
		return this.name;
	}

	public AzHitboxRole role() {
		return this.role;
	}

	public boolean isPickable() {
		return this.pickable;
	}

	public boolean blocksProjectiles() {
		return this.blocksProjectiles;
	}

	public float damageMultiplier() {
		return this.damageMultiplier;
	}

	public boolean hasTag(String tag) {
		return this.tags.contains(tag);
	}
}
