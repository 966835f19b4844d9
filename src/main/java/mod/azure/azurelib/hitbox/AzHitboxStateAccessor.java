/*
 * Gives every entity a slot for its AzHitboxState; EntityMixin_AzHitboxState implements it.
 */
package mod.azure.azurelib.hitbox;

public interface AzHitboxStateAccessor {
	AzHitboxState azurelib$getHitboxState();

	void azurelib$setHitboxState(AzHitboxState state);
}
