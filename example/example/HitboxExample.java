/*
 * The example: a dedicated server and its client in one JVM, with the mod started through its
 * entrypoints. A mob with a head box standing out above its bounding box and a body box is
 * captured by the client, as a renderer would, and reported on the client's tick; an arrow then
 * strikes the head and the client's melee attack lands on the body.
 */
package example;

import host.Host;
import mod.azure.azurelib.hitbox.AzHitbox;
import mod.azure.azurelib.hitbox.AzHitboxClientAccess;
import mod.azure.azurelib.hitbox.AzHitboxHit;
import mod.azure.azurelib.hitbox.AzHitboxHolder;
import mod.azure.azurelib.hitbox.AzHitboxRole;
import mod.azure.azurelib.hitbox.AzHitboxSet;
import mod.azure.azurelib.hitbox.AzHitboxState;
import mod.azure.azurelib.hitbox.AzHitboxes;

import net.minecraft.unmapped.C_29057998;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_74425583;

public final class HitboxExample {
    static final class Golem extends C_74425583 implements AzHitboxHolder {
        private static final AzHitboxSet SET = new AzHitboxSet(false, 1.0,
                new AzHitbox("head", AzHitboxRole.COMBAT, true, true, 2.0F),
                new AzHitbox("body", AzHitboxRole.COMBAT, true, true, 1.5F));

        @Override
        public AzHitboxSet getHitboxSet() {
            return SET;
        }

        @Override
        public int onHitboxHit(AzHitboxHit hit, C_42232651 source, int amount) {
            int dealt = AzHitboxHolder.super.onHitboxHit(hit, source, amount);
            System.out.println(source.getClass().getSimpleName() + " hit box " + hit.name() + ": damage " + amount + " -> " + dealt);
            return dealt;
        }
    }

    public static void main(String[] args) {
        Host host = Host.dedicated();
        Golem golem = host.spawn(Golem::new, 0, 0, 5);

        C_42232651 seen = host.onClient(golem);
        AzHitboxState state = AzHitboxes.getOrCreateState(seen);
        AzHitboxClientAccess.setBox(state, 0, 0, 2.2F, 0, 0.3F, 0.3F, 0.3F, 0, 0, 0, 1);
        AzHitboxClientAccess.setBox(state, 1, 0, 0.9F, 0, 0.3F, 0.9F, 0.3F, 0, 0, 0, 1);
        AzHitboxClientAccess.commit(state, seen, host.client.world.time, 0);
        AzHitboxClientAccess.markRendered(state, host.client.world.time);
        host.tick();

        C_29057998 arrow = new C_29057998();
        arrow.setPosition(0, 2.2, 2);
        arrow.vz = 2;
        host.world.spawn(arrow);
        int health = golem.health;
        host.tick();
        host.tick();
        System.out.println("after the arrow: health " + health + " -> " + golem.health);

        host.place(0, 0, 3.5, 0, 25.6F);
        health = golem.health;
        host.attack(golem);
        System.out.println("after the melee attack: health " + health + " -> " + golem.health);
    }
}
