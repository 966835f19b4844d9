/*
 * Pose sync: the client's capture reported on its tick over the stand-in link and committed on
 * the server's state, then the packet's wire form, report fitting, the fit cache and capture times.
 */
package mod.azure.azurelib.hitbox;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import host.Host;
import mod.azure.azurelib.network.AzByteBuf;
import mod.azure.azurelib.network.ByteBuf;
import mod.azure.azurelib.network.packet.AzHitboxPosePacket;

import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_82690114;

import org.junit.jupiter.api.Test;

class PoseSyncTest {
	/**
	 * Flattens a box's axis-aligned bounds to six doubles, mins before maxes as the expected
	 * arrays use, so assertArrayEquals can compare them within a tolerance.
	 */
	private static double[] bounds(AzOrientedBox box) {
		final C_82690114 b = box.bounds();
		return new double[] {b.f_87518512, b.f_80314167, b.f_85940458, b.f_89130367, b.f_98553650, b.f_24562106};
	}

	@Test
	void clientCaptureIsReportedOnItsTickAndCommittedOnTheServer() {
		final Host host = Host.dedicated();
		final TestMob mob = host.spawn(TestMob::new, 0, 0, 5);
		final C_42232651 seen = host.onClient(mob);
		final AzHitboxState client = TestMob.capture(seen, 90);
		AzHitboxClientAccess.setInactive(client, TestMob.HEAD);
		AzHitboxClientAccess.commit(client, seen, 0, 90);
		// Committing on the client alone gives the server no state yet.
		assertNull(AzHitboxes.getState(mob));
		host.tick();
		final AzHitboxState server = AzHitboxes.getLiveState(mob);
		final AzOrientedBox[] expected = client.worldBoxes(seen);
		final AzOrientedBox[] actual = server.worldBoxes(mob);
		// The head, set inactive on the client before the commit, arrives with no box.
		assertNull(actual[TestMob.HEAD]);
		// Turned with the body to face -x, the saddle on the mob's +x side moves to its +z side.
		assertArrayEquals(new double[] {-0.2, 0.8, 5.6, 0.2, 1.2, 6.0}, bounds(actual[TestMob.SADDLE]), 1e-6);
		assertArrayEquals(bounds(expected[TestMob.BODY]), bounds(actual[TestMob.BODY]), 1e-6);
		// Staged and committed, but not captured again since the last tick: not reported.
		AzHitboxClientAccess.setBox(client, TestMob.HEAD, 0, 2.4F, 0, 0.2F, 0.2F, 0.2F, 0, 0, 0, 1);
		AzHitboxClientAccess.commit(client, seen, host.client.world.time, 90);
		host.tick();
		// The client now has a head box, but the server still has none, because no new capture
		// followed.
		assertNull(AzHitboxes.getState(mob).worldBoxes(mob)[TestMob.HEAD]);
	}

	@Test
	void poseWireRoundTripAndCountLimit() {
		final float[] data = new float[20];
		// Fills the array with 0.0, 0.5 and so on up to 9.5, so a misordered float would change
		// the bytes.
		for (int i = 0; i < data.length; i++)
			data[i] = i * 0.5F;
		final ByteBuf raw = new ByteBuf();
		// The id 300 is above 127, so its varint needs two seven-bit groups.
		new AzHitboxPosePacket(300, 45.5F, new boolean[] {true, false, true}, data).write(new AzByteBuf(raw));
		final byte[] bytes = raw.toByteArray();
		// id (2 bytes), yaw (4), count (1), flags (3), 20 floats (80).
		assertEquals(90, bytes.length);
		final ByteBuf again = new ByteBuf();
		// Decoding and then re-encoding must give identical bytes, so read has to take every field
		// in the same order write puts it.
		AzHitboxPosePacket.read(new AzByteBuf(ByteBuf.wrap(bytes))).write(new AzByteBuf(again));
		assertArrayEquals(bytes, again.toByteArray());

		final ByteBuf tooMany = new ByteBuf();
		final AzByteBuf buf = new AzByteBuf(tooMany);
		buf.writeVarInt(1);
		buf.writeFloat(0);
		// A header with id 1, yaw 0 and a count of 65, with no bytes after it; read must reject
		// this with IllegalArgumentException.
		buf.writeVarInt(65);
		assertThrows(IllegalArgumentException.class, () -> AzHitboxPosePacket.read(new AzByteBuf(ByteBuf.wrap(tooMany.toByteArray()))));
	}

	@Test
	void reportThatDoesNotFitTheSetIsRefused() {
		final Host host = Host.dedicated();
		final TestMob mob = host.spawn(TestMob::new, 0, 0, 5);
		// Two flags for a three-box set: refused.
		AzHitboxSync.acceptReport(host.player, mob, 0, new boolean[] {true, true}, new float[20]);
		// Three flags with one live box need ten floats, for position, half extents and quaternion
		// as setBox takes them, so twenty is refused too.
		AzHitboxSync.acceptReport(host.player, mob, 0, new boolean[] {true, false, false}, new float[20]);
		assertFalse(AzHitboxes.getState(mob).isLive(0));
		// One live box with ten floats fits, so the state goes live at time 0.
		AzHitboxSync.acceptReport(host.player, mob, 0, new boolean[] {true, false, false}, new float[10]);
		assertTrue(AzHitboxes.getState(mob).isLive(0));
	}

	@Test
	void fitCacheAndCaptureTime() {
		final AzHitboxState state = new AzHitboxState(TestMob.set(false));
		final UUID model = UUID.randomUUID();
		final float[][] cache = AzHitboxClientAccess.fitCache(state, model);
		// One cache slot for each box in the set.
		assertEquals(3, cache.length);
		// The same model id gets the same array back; a new id gets a fresh one.
		assertSame(cache, AzHitboxClientAccess.fitCache(state, model));
		assertNotSame(cache, AzHitboxClientAccess.fitCache(state, UUID.randomUUID()));

		// Before any render, not even Long.MIN_VALUE counts as rendered since.
		assertFalse(AzHitboxClientAccess.wasRenderedSince(state, Long.MIN_VALUE));
		AzHitboxClientAccess.markRendered(state, 10);
		// Rendered at 10 counts for 10 but not for 11, so the bound is inclusive.
		assertTrue(AzHitboxClientAccess.wasRenderedSince(state, 10));
		assertFalse(AzHitboxClientAccess.wasRenderedSince(state, 11));
	}
}
