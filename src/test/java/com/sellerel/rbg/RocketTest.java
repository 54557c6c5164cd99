/*
 * Checks rocket flight and impact in a Play test world. The helpers spawn a rocket with a chosen
 * item, position and velocity, add extra players, and pick out the Impact packets queued on
 * TowNetwork.CHANNEL for one player. Each test builds its own Play and advances it with tick. It
 * then inspects the world's recorded explosions, entities and sent packets, so every assertion
 * depends on how many ticks have run. The tests cover a wall burst, direct hits, gravity per item
 * kind, expiry and the save of guidance state.
 */
package com.sellerel.rbg;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

class RocketTest {
    /**
     * The stack's item decides how the rocket behaves: RPG7_ROCKET falls under gravity, while
     * ROCKET flies straight.
     */
    private static RocketEntity rocket(Play p, Item item, double x, double y, double z, Vec3 motion) {
        RocketEntity r = new RocketEntity(RbgMod.ROCKET_ENTITY, p.world);
        r.setItem(new ItemStack(item));
        r.setPos(x, y, z);
        r.setDeltaMovement(motion);
        p.world.addFreshEntity(r);
        return r;
    }

    private static ServerPlayer other(Play p, double x, double y, double z) {
        ServerPlayer o = new ServerPlayer(p.world);
        o.setPos(x, y, z);
        p.world.addFreshEntity(o);
        return o;
    }

    /**
     * Impacts are packets with id 1 whose target is this exact player object, kept in the
     * channel's sending order.
     */
    private static List<RbgEffects.Impact> impacts(ServerPlayer to) {
        return TowNetwork.CHANNEL.sent.stream().filter(s -> s.id() == 1 && s.target().player() == to).map(s -> (RbgEffects.Impact) s.message()).toList();
    }

    @Test
    void firedRocketExplodesAtWallAndTellsNearbyPlayers() {
        Play p = new Play();
        // Builds a wall 7 wide and 4 high in the plane z = 6; the explosion's z of 6 shows the
        // rocket bursts at the wall's near face.
        for (int x = -3; x <= 3; x++) for (int y = 0; y < 4; y++) p.world.blocks.add(new BlockPos(x, y, 6));
        // near is about 137 blocks from the burst and far about 194, so the impact notice reaches
        // the first but not the second.
        ServerPlayer near = other(p, 100, 0, 100), far = other(p, 0, 0, 200);
        ItemStack rbg = p.give(0, RbgMod.RBG, 1);
        p.give(1, RbgMod.ROCKET, 2);
        // 61 ticks let the launcher load from the two rockets in slot 1 before it is used.
        p.tick(61);
        rbg.use(p.world, p.player, InteractionHand.MAIN_HAND);
        p.tick(10);
        p.player.releaseUsingItem();
        assertTrue(p.world.entities.stream().anyMatch(e -> e instanceof RocketEntity));
        // Five ticks after release are enough to cross the six blocks to the wall.
        p.tick(5);
        assertEquals(1, p.world.explosions.size());
        Level.Explosion boom = p.world.explosions.get(0);
        assertEquals(6, boom.pos().z, 1e-6);
        assertEquals(2.4F, boom.power());
        assertEquals(Level.ExplosionInteraction.TNT, boom.interaction());
        assertFalse(p.world.entities.stream().anyMatch(e -> e instanceof RocketEntity));
        for (ServerPlayer to : List.of(p.player, near)) {
            assertEquals(1, impacts(to).size());
            RbgEffects.Impact i = impacts(to).get(0);
            assertEquals(boom.pos(), new Vec3(i.x(), i.y(), i.z()));
            assertFalse(i.prism());
        }
        assertTrue(impacts(far).isEmpty());
    }

    @Test
    void directHitDamagesThroughImmunityAndKeepsTheLongerOne() {
        Play p = new Play();
        ServerPlayer a = other(p, 0.5, 0, 5.5), b = other(p, 4.5, 0, 5.5);
        // a starts with 15 ticks of immunity and b with 30; a ends at 20 and b at 29, so a hit
        // leaves the longer timer in place. Both still take 4 damage from 20 health.
        a.setInvulnerableTime(15);
        b.setInvulnerableTime(30);
        // At 1.8 per tick from z = 4.5, each rocket reaches its target at z = 5.5 in one tick.
        RocketEntity ra = rocket(p, RbgMod.RPG7_ROCKET, 0.5, 1, 4.5, new Vec3(0, 0, 1.8));
        rocket(p, RbgMod.RPG7_ROCKET, 4.5, 1, 4.5, new Vec3(0, 0, 1.8));
        p.tick(1);
        assertTrue(ra.isRemoved());
        // Explosions are placed at the struck players' positions, not the rocket's, and listed in
        // spawn order.
        assertEquals(List.of(a.position(), b.position()), p.world.explosions.stream().map(Level.Explosion::pos).toList());
        assertEquals(3.6F, p.world.explosions.get(0).power());
        assertEquals(16, a.health);
        assertEquals(16, b.health);
        assertEquals(20, a.getInvulnerableTime());
        assertEquals(29, b.getInvulnerableTime());
        // Direct hits send prism impacts, unlike the wall burst, which sends prism false.
        assertTrue(impacts(p.player).stream().allMatch(RbgEffects.Impact::prism));
        assertEquals(2, impacts(p.player).size());
    }

    @Test
    void rpg7RocketFallsAndRbgRocketFliesStraight() {
        Play p = new Play();
        RocketEntity rpg = rocket(p, RbgMod.RPG7_ROCKET, 0.5, 20, 0.5, new Vec3(0, 0, 1)), rbg = rocket(p, RbgMod.ROCKET, 4.5, 20, 0.5, new Vec3(0, 0, 1));
        // This fits a move made before the velocity update, then drag of 0.99 and gravity of
        // 0.018. Tick 1 moves with vy 0 and sets vy to -0.018. Tick 2 drops to 19.982 and sets vy
        // to -0.018·0.99 - 0.018 = -0.018·1.99.
        p.tick(2);
        assertEquals(-0.018 * 1.99, rpg.getDeltaMovement().y, 1e-6);
        assertEquals(20 - 0.018, rpg.getY(), 1e-6);
        assertEquals(0, rbg.getDeltaMovement().y);
        assertEquals(20, rbg.getY());
    }

    @Test
    void rocketThatHitsNothingExpiresWithoutExploding() {
        Play p = new Play();
        RocketEntity r = rocket(p, RbgMod.ROCKET, 0.5, 5, 0.5, new Vec3(0, 2.5, 0));
        // Climbing at 2.5 per tick into empty air, the rocket lasts 100 ticks and is gone on the
        // 101st, with no explosion or impact.
        p.tick(100);
        assertFalse(r.isRemoved());
        p.tick(1);
        assertTrue(r.isRemoved());
        assertTrue(p.world.explosions.isEmpty());
        assertTrue(impacts(p.player).isEmpty());
    }

    @Test
    void saveAndLoadKeepGuidanceStationAndBrokenFlag() {
        Play p = new Play();
        RocketEntity r = rocket(p, RbgMod.TOW_PROJECTILE, 0.5, 10, 0.5, Vec3.ZERO);
        // guideFrom with a random station id turns guidance on, and a copy loaded from that save
        // reports it active.
        r.guideFrom(java.util.UUID.randomUUID());
        ValueOutput first = new ValueOutput();
        r.saveWithoutId(first);
        RocketEntity copy = new RocketEntity(RbgMod.ROCKET_ENTITY, p.world);
        copy.load(new ValueInput(first.tag));
        assertTrue(copy.guidanceActive());
        // After one tick the original reports guidance off. Its new save differs from the first
        // and round-trips unchanged through the copy, so the off state is stored.
        p.tick(1);
        assertFalse(r.guidanceActive());
        ValueOutput broken = new ValueOutput(), again = new ValueOutput();
        r.saveWithoutId(broken);
        copy.load(new ValueInput(broken.tag));
        assertFalse(copy.guidanceActive());
        copy.saveWithoutId(again);
        assertEquals(broken.tag, again.tag);
        assertNotEquals(first.tag, broken.tag);
    }
}
