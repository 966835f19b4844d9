/*
 * Immutable record of one hitbox hit, produced by raycasts and by AzHitboxDamageTracker.toHit and
 * read by hitbox holders; name and hasTag forward to the AzHitbox definition.
 */
package mod.azure.azurelib.hitbox;

import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_94584382;

/** A single hitbox hit: the entity, the {@link AzHitbox} definition, its index, the world-space
 *  {@link AzOrientedBox} and the hit location. */
public final class AzHitboxHit {
	private final C_42232651 entity;

	private final AzHitbox hitbox;

	/**
	 * Slot position in the set, matching set().get(index) and the state's worldBoxes entry.
	 */
	private final int index;

	private final AzOrientedBox box;

	/**
	 * World-space contact point; for a claim made without live boxes it is the entity box centre.
	 */
	private final C_94584382 location;

	public AzHitboxHit(C_42232651 entity, AzHitbox hitbox, int index, AzOrientedBox box, C_94584382 location) {
		this.entity = entity;
		this.hitbox = hitbox;
		this.index = index;
		this.box = box;
		this.location = location;
	}

	public C_42232651 entity() {
		return this.entity;
	}

	public AzHitbox hitbox() {
		return this.hitbox;
	}

	public int index() {
		return this.index;
	}

	public AzOrientedBox box() {
		return this.box;
	}

	public C_94584382 location() {
		return this.location;
	}

	public String name() {
		return this.hitbox.name();
	}

	public boolean hasTag(String tag) {
		return this.hitbox.hasTag(tag);
	}

}
