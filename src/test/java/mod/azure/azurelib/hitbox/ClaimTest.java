/*
 * Melee and interact claims, started through the client's interaction manager in singleplayer and
 * with a dedicated server, the server's reach check, then the claim rules of AzHitboxDamageTracker.
 */
package mod.azure.azurelib.hitbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.function.Supplier;

import host.Host;
import mod.azure.azurelib.network.packet.AzHitboxAttackPacket;
import mod.azure.azurelib.platform.mc.Mc;

import net.minecraft.unmapped.C_29057998;

import org.junit.jupiter.api.Test;

class ClaimTest {
	@Test
	void meleeLandsOnTheClaimedBoxWithItsMultiplier() {
		for (Supplier<Host> start : new Supplier[] {Host::singleplayer, Host::dedicated}) {
			final Host host = start.get();
			final TestMob mob = TestMob.spawnCaptured(host);
			TestMob.aim(host, 0, 0, 3.5, 0, 0.6, 5);
			host.attack(mob);
			assertEquals("body", AzHitboxes.getState(mob).lastHit.name());
			assertEquals(18, mob.health);
			TestMob.aim(host, 0, 0, 3.5, 0, 2.4, 5);
			host.attack(mob);
			assertEquals(16, mob.health);
		}
	}

	@Test
	void interactGoesOnceToTheHolderAndAHandledOneSkipsVanilla() {
		for (Supplier<Host> start : new Supplier[] {Host::singleplayer, Host::dedicated}) {
			final Host host = start.get();
			final TestMob mob = TestMob.spawnCaptured(host);
			final TestMob seen = (TestMob) host.onClient(mob);
			TestMob.aim(host, 0, 0, 3.5, 0.8, 1.0, 5);
			host.interact(mob);
			assertEquals("saddle", mob.interacted.name());
			assertEquals("saddle", seen.interacted.name());
			assertEquals(0, mob.vanillaInteractions);
			// The claim was taken: the next interaction without one is vanilla.
			mob.interacted = null;
			host.player.interact(mob);
			assertNull(mob.interacted);
			assertEquals(1, mob.vanillaInteractions);
		}
	}

	@Test
	void serverReachLetsThroughAnAttackOnABoxWithinReach() {
		final Host host = Host.dedicated();
		final Supplier<TestMob> longMob = () -> {
			final TestMob mob = new TestMob();
			mob.hitboxSet = new AzHitboxSet(false, 5.0, new AzHitbox("tail", AzHitboxRole.COMBAT, true, true, 3.0F));
			return mob;
		};
		final TestMob mob = host.spawn(longMob, 0, 0, 7);
		final AzHitboxState state = AzHitboxes.getOrCreateState(host.onClient(mob));
		AzHitboxClientAccess.setBox(state, 0, 0, 1, -4.5F, 0.5F, 0.5F, 0.5F, 0, 0, 0, 1);
		AzHitboxClientAccess.commit(state, host.onClient(mob), 0, 0);
		AzHitboxClientAccess.markRendered(state, 0);
		host.tick();
		TestMob.aim(host, 0, 0, 0, 0, 1, 2.5);
		host.attack(mob);
		assertEquals(17, mob.health);
	}

	@Test
	void claimRules() {
		final Host host = Host.singleplayer();
		final TestMob mob = TestMob.spawnCaptured(host);
		final TestMob other = host.spawn(TestMob::new, 3, 0, 5);
		TestMob.aim(host, 0, 0, 3.5, 0, 0.6, 5);
		// Wrong role, index out of range: refused, so the attack is plain.
		AzHitboxDamageTracker.claimMelee(host.player, mob, TestMob.SADDLE);
		AzHitboxDamageTracker.claimMelee(host.player, mob, 3);
		host.player.attack(mob);
		assertEquals(19, mob.health);
		// A claim for another target is not used, and stays for its own.
		AzHitboxDamageTracker.claimMelee(host.player, mob, TestMob.HEAD);
		host.player.attack(other);
		assertEquals(19, other.health);
		host.player.attack(mob);
		assertEquals(17, mob.health);
		// A stale claim is taken but not used.
		AzHitboxDamageTracker.claimMelee(host.player, mob, TestMob.HEAD);
		host.world.time += 2;
		host.player.attack(mob);
		host.world.time -= 2;
		host.player.attack(mob);
		assertEquals(15, mob.health);
		// An active projectile query wins over melee attribution.
		AzHitboxDamageTracker.claimMelee(host.player, mob, TestMob.HEAD);
		AzHitboxDamageTracker.beginMelee(host.player, mob);
		final C_29057998 arrow = new C_29057998();
		host.world.spawn(arrow);
		AzHitboxCollision.begin(AzHitboxCollision.Query.PROJECTILE, arrow);
		mob.m_40469716(host.player, 1);
		AzHitboxCollision.endQuery();
		AzHitboxDamageTracker.endMelee();
		assertEquals(14, mob.health);
		host.player.attack(mob);
		assertEquals(12, mob.health);
		// The sender's own id is ignored.
		final TestMob.Player self = new TestMob.Player();
		host.world.spawn(self);
		self.setPosition(0, 0, 0);
		new AzHitboxAttackPacket(Mc.entityId(self), TestMob.BODY).handleServer(self);
		self.attack(self);
		assertEquals(19, self.health);
		// Beyond reach: refused.
		TestMob.aim(host, 0, 0, -6, 0, 0.6, 5);
		AzHitboxDamageTracker.claimMelee(host.player, mob, TestMob.BODY);
		host.player.attack(mob);
		assertEquals(11, mob.health);
	}

	@Test
	void claimWithoutLiveStateUsesGrownEntityBoxAndCentre() {
		final Host host = Host.singleplayer();
		final TestMob mob = host.spawn(TestMob::new, 0, 0, 5);
		// Refused 7.7 from the entity box grown by the set's reach of 1, taken at 7.3.
		TestMob.aim(host, 0, 0, -4.0, 0, 0.6, 5);
		AzHitboxDamageTracker.claimMelee(host.player, mob, TestMob.BODY);
		host.player.attack(mob);
		assertEquals(19, mob.health);
		TestMob.aim(host, 0, 0, -3.6, 0, 0.6, 5);
		AzHitboxDamageTracker.claimMelee(host.player, mob, TestMob.BODY);
		host.player.attack(mob);
		assertEquals(17, mob.health);
		final AzHitboxHit hit = AzHitboxes.getState(mob).lastHit;
		assertEquals(0.9, hit.location().f_95060918, 1e-6);
		assertEquals(0.0, hit.box().distanceToSqr(Mc.vec(0, 0.9, 5)), 1e-6);
	}
}
