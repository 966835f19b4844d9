/*
 * What a player's claim on a hitbox may do with it: strike it (COMBAT) or interact with it
 * (INTERACT).
 */
package mod.azure.azurelib.hitbox;

public enum AzHitboxRole {
	COMBAT,
	INTERACT
}
