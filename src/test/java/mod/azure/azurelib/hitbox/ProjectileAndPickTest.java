/*
 * Projectiles and the crosshair pick through live hitboxes, started by the world tick and the game
 * renderer, then the oriented box, collision and liveness rules they rest on.
 */
package mod.azure.azurelib.hitbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Supplier;

import host.Host;
import mod.azure.azurelib.platform.mc.Mc;

import net.minecraft.unmapped.C_24654288;
import net.minecraft.unmapped.C_29057998;
import net.minecraft.unmapped.C_31247841;
import net.minecraft.unmapped.C_34253829;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_82690114;
import net.minecraft.unmapped.C_90250117;
import net.minecraft.unmapped.C_94584382;

import org.junit.jupiter.api.Test;

/**
 * Each test builds its own Host, and TestMob.spawnCaptured puts the mob at (0, 0, 5) with its
 * boxes captured at the world's current time, so the hitboxes start out live.
 */
class ProjectileAndPickTest {
	@Test
	void everyProjectileStrikesOnlyLiveHitboxesThatBlockIt() {
		final Host host = Host.singleplayer();
		// Each row pairs a projectile factory with the damage it should deal through the head: 8
		// for the first two kinds and 0 for the last two. The cast is needed because the row type
		// is Object.
		final Object[][] projectiles = {{(Supplier<C_42232651>) C_29057998::new, 8}, {(Supplier<C_42232651>) C_34253829::new, 8},
				{(Supplier<C_42232651>) C_31247841::new, 0}, {(Supplier<C_42232651>) C_90250117::new, 0}};
		for (Object[] p : projectiles) {
			@SuppressWarnings("unchecked")
			final Supplier<C_42232651> projectile = (Supplier<C_42232651>) p[0];
			// A new mob for each kind. The one before is removed at the end of the loop, so only
			// this mob stands at (0, 0, 5).
			final TestMob mob = TestMob.spawnCaptured(host);
			// Only the vanilla box (grown 0.3) is crossed at y 1.7; the saddle does not block projectiles.
			assertFalse(TestMob.fire(host, projectile.get(), 0, 1.7));
			// (0.8, 1.0) is the saddle's centre as TestMob.capture places it.
			assertFalse(TestMob.fire(host, projectile.get(), 0.8, 1.0));
			// lastHit stays null after both misses, so neither shot touched a hitbox.
			assertNull(AzHitboxes.getState(mob).lastHit);
			// The head stands out above the bounding box.
			assertTrue(TestMob.fire(host, projectile.get(), 0, 2.4));
			assertEquals("head", AzHitboxes.getState(mob).lastHit.name());
			// Health is checked against 20. A zero-damage projectile still returns true from fire
			// but leaves 20. The 8 here, against 4 through the plain entity box in the next test
			// (20 to 16), is in line with the head's 2.0F in TestMob.set.
			assertEquals(20 - (int) p[1], mob.health);
			mob.removed = true;
		}
	}

	/**
	 * The plain mob is never captured, so it has no live hitboxes and its vanilla box takes the
	 * shot at y 1.7, for 4 damage.
	 */
	@Test
	void entityBoxCountsWithoutLiveHitboxesOrWhenKept() {
		final Host host = Host.singleplayer();
		final TestMob plain = host.spawn(TestMob::new, 0, 0, 5);
		assertTrue(TestMob.fire(host, new C_29057998(), 0, 1.7));
		assertEquals(16, plain.health);

		// keepEntityBox true: its hitboxes are live, yet the entity box still counts.
		final TestMob kept = host.spawn(TestMob::new, 0, 0, 5);
		kept.hitboxSet = TestMob.set(true);
		TestMob.capture(kept, 0);
		// The plain mob is removed so that only the kept mob lies in the projectile's path.
		plain.removed = true;
		host.world.tick();
		assertTrue(TestMob.fire(host, new C_29057998(), 0, 1.7));
		assertEquals(16, kept.health);

		kept.removed = true;
		final TestMob stale = TestMob.spawnCaptured(host);
		// 21 ticks past the capture, the hitboxes no longer count: the head shot misses and the
		// vanilla box is struck again.
		host.world.time += 21;
		assertFalse(TestMob.fire(host, new C_29057998(), 0, 2.4));
		assertTrue(TestMob.fire(host, new C_29057998(), 0, 1.7));
		assertEquals(16, stale.health);
	}

	@Test
	void crosshairPicksLiveHitboxesAlsoOutsideTheBoxAndAnEyeInside() {
		final Host host = Host.singleplayer();
		final TestMob mob = TestMob.spawnCaptured(host);
		// The eye is at 1.62 above (0, 0, 3), so the ray goes to the head's centre, which stands
		// above the bounding box.
		TestMob.aim(host, 0, 0, 3, 0, 2.4, 5);
		host.client.gameRenderer.m_09175101(1.0F);
		assertSame(mob, host.client.targetedEntity);
		TestMob.aim(host, 0, 0, 3, 0, 1.7, 5);
		host.client.gameRenderer.m_09175101(1.0F);
		// y 1.7 lies inside the vanilla box but in no hitbox. The live hitboxes take the box's
		// place for picking, so nothing is targeted.
		assertNull(host.client.targetedEntity);
		// The eye is put at (0.8, 1.0, 5), inside the saddle. An eye inside a pickable hitbox
		// picks the mob.
		host.place(0.8, 1.0 - 1.62, 5, 0, 0);
		host.client.gameRenderer.m_09175101(1.0F);
		assertSame(mob, host.client.targetedEntity);
	}

	@Test
	void orientedBoxOnATurnedBox() {
		// Half extents (2, 0.5, 0.5) turned 90 degrees about Y: the long side runs along z.
		final double s = Math.sqrt(0.5);
		final AzOrientedBox box = AzOrientedBox.of(0, 0, 0, 2, 0.5, 0.5, 0, s, 0, s);
		// The ray runs 10 long from z -5. The long side spans z -2 to 2, so entry is at z -2,
		// which is 3/10 = 0.3.
		assertEquals(0.3, box.clipFraction(Mc.vec(0, 0, -5), Mc.vec(0, 0, 5), false), 1e-9);
		// x 1.5 is beyond the 0.5 half extent across, so the ray misses and -1 is returned.
		assertEquals(-1, box.clipFraction(Mc.vec(1.5, 0, -5), Mc.vec(1.5, 0, 5), false));
		// The ray starts inside the box. The last argument decides whether that counts as a hit at
		// fraction 0 (true) or as no hit (false).
		assertEquals(0, box.clipFraction(Mc.vec(0, 0, 0), Mc.vec(0, 0, 5), true));
		assertEquals(-1, box.clipFraction(Mc.vec(0, 0, 0), Mc.vec(0, 0, 5), false));
		assertTrue(box.contains(Mc.vec(0, 0, 1.9)));
		assertFalse(box.contains(Mc.vec(1.9, 0, 0)));
		// (0, 0, 3) is 1 past the face at z 2, so the squared distance is 1.
		assertEquals(1.0, box.distanceToSqr(Mc.vec(0, 0, 3)), 1e-9);
		assertEquals(0.0, box.distanceToSqr(Mc.vec(0.4, 0, -1.5)), 1e-9);
		// (3, 0, 3) clamps onto the box: 0.5 across and 2 along the long side, the values the two
		// checked fields hold.
		final C_94584382 closest = box.closestPoint(Mc.vec(3, 0, 3));
		assertEquals(0.5, closest.f_96140729, 1e-9);
		assertEquals(2.0, closest.f_88390642, 1e-9);
	}

	@Test
	void collisionClipAndContainsBranches() {
		final Host host = Host.singleplayer();
		final TestMob mob = TestMob.spawnCaptured(host);
		final C_24654288 vanilla = Mc.hitResult(Mc.vec(0, 0, 0));
		final C_82690114 grown = Mc.boundingBox(mob).expand(0.3, 0.3, 0.3);
		// begin and endQuery bracket a query. Candidates captured between them are the ones clip
		// and contains consult.
		AzHitboxCollision.begin(AzHitboxCollision.Query.PROJECTILE, null);
		AzHitboxCollision.captureCandidate(mob);
		// Without the entity box: a miss is null, a hit is at the (inflated) hitbox, 0.3 before the head.
		assertNull(AzHitboxCollision.clip(grown, Mc.vec(0, 1.7, 2), Mc.vec(0, 1.7, 8), () -> vanilla));
		assertEquals(4.5, AzHitboxCollision.clip(grown, Mc.vec(0, 2.4, 2), Mc.vec(0, 2.4, 8), () -> vanilla).pos.f_88390642, 1e-6);
		// The vanilla supplier says true, but with live hitboxes and no kept entity box the
		// hitboxes alone decide.
		assertFalse(AzHitboxCollision.contains(grown, Mc.vec(0, 1.7, 5), () -> true));
		// The saddle is not part of a projectile query.
		assertFalse(AzHitboxCollision.contains(grown, Mc.vec(0.8, 1.0, 5), () -> true));
		AzHitboxCollision.endQuery();

		final TestMob kept = host.spawn(TestMob::new, 0, 0, 5);
		kept.hitboxSet = TestMob.set(true);
		TestMob.capture(kept, 0);
		AzHitboxCollision.begin(AzHitboxCollision.Query.PICK, null);
		AzHitboxCollision.captureCandidate(kept);
		// No hitbox lies on the y 1.7 line, and the kept entity box returns the vanilla result
		// itself.
		assertSame(vanilla, AzHitboxCollision.clip(grown, Mc.vec(0, 1.7, 2), Mc.vec(0, 1.7, 8), () -> vanilla));
		assertTrue(AzHitboxCollision.contains(grown, Mc.vec(0, 1.7, 5), () -> true));
		// In a PICK query the saddle counts, even though the vanilla supplier says false.
		assertTrue(AzHitboxCollision.contains(grown, Mc.vec(0.8, 1.0, 5), () -> false));
		// The entity box, met nearer than the body, wins.
		assertSame(vanilla, AzHitboxCollision.clip(grown, Mc.vec(0, 1.0, 2), Mc.vec(0, 1.0, 8), () -> vanilla));
		// From inside the grown box the hitbox hit stands.
		assertEquals(4.5, AzHitboxCollision.clip(grown, Mc.vec(0, 1.0, 4.45), Mc.vec(0, 1.0, 8), () -> vanilla).pos.f_88390642, 1e-6);
		AzHitboxCollision.endQuery();
		// The search box is widened: the checked bound of the unit box moves from at most 1 to 2
		// or more.
		assertTrue(AzHitboxCollision.widenSearch(Mc.box(0, 0, 0, 1, 1, 1)).f_89130367 >= 2.0);
	}
}
