/*
 * A holder's ordered hitboxes, whether its entity box still counts beside them, and how far its
 * boxes may stand out of the entity box.
 */
package mod.azure.azurelib.hitbox;

import net.minecraft.unmapped.C_42232651;

/** The hitboxes of one {@link AzHitboxHolder}; a box's index in the set is its slot everywhere. */
public final class AzHitboxSet {
	private final boolean keepEntityBox;

	private final double maxReach;

	private final AzHitbox[] hitboxes;

	public AzHitboxSet(boolean keepEntityBox, double maxReach, AzHitbox... hitboxes) {
		this.keepEntityBox = keepEntityBox;
		this.maxReach = maxReach;
		this.hitboxes = hitboxes.clone();
	}

	public AzHitbox get(int index) {
		return this.hitboxes[index];
	}

	public int size() {
		return this.hitboxes.length;
	}

	/** Whether the entity's own bounding box is still hit beside the hitboxes. */
	public boolean keepEntityBox() {
		return this.keepEntityBox;
	}

	/** How far this set's boxes may stand out of {@code entity}'s bounding box. */
	public double resolveMaxReach(C_42232651 entity) {
		return this.maxReach;
	}
}
