/*
 * Test mob: a hitbox holder and dispatch target. Its set: a head standing out above the bounding
 * box and a body inside it (COMBAT, blocking projectiles), and a saddle beside it (INTERACT,
 * pickable only). Helpers capture its boxes as a renderer would, aim the player, fire projectiles.
 */
package mod.azure.azurelib.hitbox;

import java.util.ArrayList;
import java.util.List;

import host.Host;
import mod.azure.azurelib.network.AzDispatchTarget;

import net.minecraft.unmapped.C_40996800;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_49202226;
import net.minecraft.unmapped.C_74425583;
import net.minecraft.unmapped.C_88708284;

public class TestMob extends C_74425583 implements AzHitboxHolder, AzDispatchTarget {
	static final int HEAD = 0, BODY = 1, SADDLE = 2;

	AzHitboxSet hitboxSet = set(false);
	boolean handles = true;
	AzHitboxHit interacted;
	int vanillaInteractions;
	public final List<String> commands = new ArrayList<>();

	static AzHitboxSet set(boolean keepEntityBox) {
		return new AzHitboxSet(keepEntityBox, 1.0,
				new AzHitbox("head", AzHitboxRole.COMBAT, true, true, 2.0F),
				new AzHitbox("body", AzHitboxRole.COMBAT, true, true, 1.5F),
				new AzHitbox("saddle", AzHitboxRole.INTERACT, true, false, 1.0F));
	}

	@Override
	public AzHitboxSet getHitboxSet() {
		return this.hitboxSet;
	}

	@Override
	public boolean onHitboxInteract(AzHitboxHit hit, C_40996800 player) {
		this.interacted = hit;
		return this.handles;
	}

	@Override
	public boolean interactedBy(C_40996800 player) {
		this.vanillaInteractions++;
		return true;
	}

	@Override
	public void onDispatchCommand(String command, C_88708284 stack) {
		this.commands.add(command);
	}

	/** A player that holds hitboxes too. */
	static final class Player extends C_49202226 implements AzHitboxHolder {
		@Override
		public AzHitboxSet getHitboxSet() {
			return set(false);
		}
	}

	/** The renderer's capture at the world's time: every box staged, committed and marked. */
	public static AzHitboxState capture(C_42232651 entity, float bodyYaw) {
		final AzHitboxState state = AzHitboxes.getOrCreateState(entity);
		final long now = entity.world.time;
		AzHitboxClientAccess.setBox(state, HEAD, 0, 2.4F, 0, 0.2F, 0.2F, 0.2F, 0, 0, 0, 1);
		AzHitboxClientAccess.setBox(state, BODY, 0, 0.6F, 0, 0.2F, 0.6F, 0.2F, 0, 0, 0, 1);
		AzHitboxClientAccess.setBox(state, SADDLE, 0.8F, 1.0F, 0, 0.2F, 0.2F, 0.2F, 0, 0, 0, 1);
		AzHitboxClientAccess.commit(state, entity, now, bodyYaw);
		AzHitboxClientAccess.markRendered(state, now);
		return state;
	}

	/** A mob at (0, 0, 5) whose capture the client has reported. */
	public static TestMob spawnCaptured(Host host) {
		final TestMob mob = host.spawn(TestMob::new, 0, 0, 5);
		capture(host.onClient(mob), 0);
		host.tick();
		return mob;
	}

	/** Places the player at (x, y, z) with its eye looking at the target point. */
	public static void aim(Host host, double x, double y, double z, double tx, double ty, double tz) {
		final double dx = tx - x, dy = ty - y - 1.62, dz = tz - z;
		host.place(x, y, z, (float) -Math.toDegrees(Math.atan2(dx, dz)), (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
	}

	/** Fires a projectile along +z from (x, y, 2) across the mob; true when it struck something. */
	static boolean fire(Host host, C_42232651 projectile, double x, double y) {
		projectile.setPosition(x, y, 2);
		projectile.vz = 1;
		host.world.spawn(projectile);
		for (int i = 0; i < 6; i++)
			host.world.tick();
		return projectile.removed;
	}
}
