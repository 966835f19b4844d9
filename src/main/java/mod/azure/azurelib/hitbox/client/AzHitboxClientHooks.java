/*
 * Client side of melee and interact claims: when the player attacks or interacts with an entity,
 * the COMBAT or INTERACT box under the player's look is sent to the server as a claim, ahead of
 * the game's own packet.
 */
package mod.azure.azurelib.hitbox.client;

import mod.azure.azurelib.hitbox.AzHitbox;
import mod.azure.azurelib.hitbox.AzHitboxHit;
import mod.azure.azurelib.hitbox.AzHitboxInteractions;
import mod.azure.azurelib.hitbox.AzHitboxMath;
import mod.azure.azurelib.hitbox.AzHitboxRole;
import mod.azure.azurelib.hitbox.AzHitboxes;
import mod.azure.azurelib.network.packet.AzHitboxAttackPacket;
import mod.azure.azurelib.network.packet.AzHitboxInteractPacket;
import mod.azure.azurelib.platform.Services;
import mod.azure.azurelib.platform.mc.Mc;

import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_94584382;

/** Sends the player's hitbox claims. */
public final class AzHitboxClientHooks {
	private AzHitboxClientHooks() {
		throw new UnsupportedOperationException();
	}

	/** Claim the pickable COMBAT box the player's look meets first within attack reach. */
	public static void onAttack(C_40996800 player, C_42232651 target) {
		final C_94584382 eye = AzHitboxMath.eyePosition(player);
		final C_94584382 end = AzHitboxMath.along(eye, AzHitboxMath.look(player), AzHitboxes.attackReach(player));
		// As for interactions, the nearest pickable box must itself be a COMBAT box.
		AzHitboxes.raycast(target, eye, end, AzHitbox::isPickable)
				.filter(hit -> hit.hitbox().role() == AzHitboxRole.COMBAT)
				.ifPresent(hit -> Services.NETWORK.sendToServer(new AzHitboxAttackPacket(Mc.entityId(target), hit.index())));
	}

	/** Claim the INTERACT box the player looks at. */
	public static void onInteract(C_40996800 player, C_42232651 target) {
		final AzHitboxHit hit = AzHitboxInteractions.findLookedAt(player, target, AzHitboxMath.eyePosition(player), AzHitboxMath.look(player));
		if (hit != null)
			Services.NETWORK.sendToServer(new AzHitboxInteractPacket(Mc.entityId(target), hit.index()));
	}
}
