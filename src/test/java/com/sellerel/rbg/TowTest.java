/*
 * Drives the TOW launcher end to end in a Play world. Placing the TOW item on a block spawns a
 * TowEntity and replaces the held stack with a TOW_CONTROL linked by a Station UUID. The station
 * loads a TOW_ROUND from the player's inventory 141 ticks later. A player using the control aims
 * the station and fires through a TowNetwork.Fire packet. Each fired round becomes a RocketEntity
 * steered every tick toward the operator's line of sight, and TowGuidance.steer is also tested
 * alone. The helpers all read the per-test field p, so deploy must run before stations or rockets
 * have anything to return.
 */
package com.sellerel.rbg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static net.minecraft.world.InteractionResult.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.UUIDUtil;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

class TowTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    final Play p = new Play();

    /**
     * Simulates clicking a face of block (x, -1, z) at its centre, y = 0, with the main-hand item.
     */
    InteractionResult useOn(int x, int z, Direction face) {
        return p.player.getMainHandItem().useOn(new UseOnContext(p.player, MAIN, new BlockHitResult(new Vec3(x + .5, 0, z + .5), face, new BlockPos(x, -1, z), false)));
    }
    /**
     * Places the station on block (0, 2), which puts it at (0.5, 0, 2.5), and returns the first
     * station found.
     */
    TowEntity deploy() { p.give(0, RbgMod.TOW, 1); useOn(0, 2, Direction.UP); return stations().get(0); }
    List<TowEntity> stations() { return p.world.entities.stream().filter(e -> e instanceof TowEntity).map(e -> (TowEntity) e).toList(); }
    List<RocketEntity> rockets() { return p.world.entities.stream().filter(e -> e instanceof RocketEntity).map(e -> (RocketEntity) e).toList(); }
    /**
     * Key of the most recent overlay message; an empty list throws.
     */
    static String last(Player pl) { return pl.overlayMessages.get(pl.overlayMessages.size() - 1).key; }
    InteractionResult use(Player pl) { return pl.getMainHandItem().use(pl.level(), pl, MAIN); }
    /**
     * Sends the fire packet to the server directly, skipping the client key handling that
     * clientPressFiresGuidedMissile covers.
     */
    void fire() { TowNetwork.CHANNEL.send(new TowNetwork.Fire(), PacketDistributor.SERVER.noArg()); }
    static ValueOutput save(TowEntity s) { ValueOutput o = new ValueOutput(); s.saveWithoutId(o); return o; }
    /**
     * Angle in radians between two directions; the dot product is clamped at 1 so rounding cannot
     * push acos out of range.
     */
    static double angle(Vec3 a, Vec3 b) { return Math.acos(Math.min(1, a.normalize().dot(b.normalize()))); }

    @Test
    void deploysStationLinkedToControl() {
        // A yaw of 30 set before placing is copied onto the station.
        p.player.setYRot(30);
        ItemStack tow = p.give(0, RbgMod.TOW, 1);
        assertEquals(SUCCESS, useOn(0, 2, Direction.UP));
        TowEntity s = stations().get(0);
        assertEquals(new Vec3(.5, 0, 2.5), s.position());
        assertEquals(30, s.getYRot());
        ItemStack c = p.player.getMainHandItem();
        assertTrue(c.is(RbgMod.TOW_CONTROL));
        assertEquals(s.getUUID(), StackData.of(c).getUuid("Station"));
        // The TOW stack is used up, and the control takes its place in the main hand.
        assertEquals(0, tow.getCount());
        assertEquals("message.rocket_launchers.tow_deployed", last(p.player));
        // The station's save stores the deploying player as a UUID under Operator.
        assertEquals(p.player.getUUID(), save(s).tag.read("Operator", UUIDUtil.CODEC).orElseThrow());
    }

    @Test
    void deployNeedsTopFaceAndRoom() {
        ItemStack tow = p.give(0, RbgMod.TOW, 1);
        // A side face fails. A block at (1, 2, 3), one over on x and z and two up, also makes it
        // fail, so the space checked reaches beyond the station's own column.
        assertEquals(FAIL, useOn(0, 2, Direction.NORTH));
        p.world.blocks.add(new BlockPos(1, 2, 3));
        assertEquals(FAIL, useOn(0, 2, Direction.UP));
        assertTrue(stations().isEmpty());
        assertEquals(tow, p.player.getMainHandItem());
        p.world.blocks.remove(new BlockPos(1, 2, 3));
        // With instabuild the TOW stack is not consumed; a later placement at (1, 4) is refused
        // and only one station exists.
        p.player.getAbilities().instabuild = true;
        assertEquals(SUCCESS, useOn(0, 2, Direction.UP));
        assertEquals(1, tow.getCount());
        p.give(0, RbgMod.TOW, 1);
        assertEquals(FAIL, useOn(1, 4, Direction.UP));
        assertEquals(1, stations().size());
    }

    @Test
    void reloadsAimsAndPacksUp() {
        TowEntity s = deploy();
        ItemStack rounds = p.give(1, RbgMod.TOW_ROUND, 2);
        // After 140 ticks the station is still empty; the 141st loads it, takes one round from
        // slot 1 and plays the iron armour-equip sound.
        p.tick(140);
        assertFalse(s.isLoaded());
        p.tick(1);
        assertTrue(s.isLoaded());
        assertEquals(1, rounds.getCount());
        assertTrue(p.world.sounds.stream().anyMatch(x -> x.sound() == SoundEvents.ARMOR_EQUIP_IRON.value()));
        // Using the control stops the operator: the 0.2 motion on x is zeroed.
        p.player.setDeltaMovement(new Vec3(.2, 0, 0));
        assertEquals(CONSUME, use(p.player));
        assertTrue(p.player.isUsingItem());
        assertEquals(Vec3.ZERO, p.player.getDeltaMovement());
        p.player.setYRot(-20);
        // The station copies yaw -20 but pitch -60 is held at -35, so upward pitch is clamped.
        p.player.setXRot(-60);
        p.tick(1);
        assertEquals(-20, s.getYRot());
        assertEquals(-35, s.getXRot());
        // Sneak-interacting packs the station back into a TOW item and returns the loaded round,
        // bringing the count from 1 to 2.
        p.player.setShiftKeyDown(true);
        assertEquals(SUCCESS, p.player.interactOn(s, MAIN));
        assertTrue(s.isRemoved());
        assertTrue(p.player.getMainHandItem().is(RbgMod.TOW));
        assertEquals(2, rounds.getCount());
    }

    @Test
    void operationNeedsReadyOperatorAndOneAimer() {
        TowEntity s = deploy();
        p.tick(200);
        assertFalse(s.isLoaded());
        p.give(1, RbgMod.TOW_ROUND, 1);
        p.tick(100);
        assertEquals(CONSUME, use(p.player));
        // Stepping 4.5 blocks away ends use, and a fresh use fails with tow_not_ready. Back in
        // place, the station loads only 141 ticks later, so the 101 ticks already waited count for
        // nothing.
        p.player.setPos(.5, 0, 7);
        p.tick(1);
        assertFalse(p.player.isUsingItem());
        assertEquals(FAIL, use(p.player));
        assertEquals("message.rocket_launchers.tow_not_ready", last(p.player));
        p.player.setPos(.5, 0, .5);
        p.tick(140);
        assertFalse(s.isLoaded());
        p.tick(1);
        assertTrue(s.isLoaded());
        // A second player nearby gets a control linked to the same station by interacting with it.
        ServerPlayer q = new ServerPlayer(p.world);
        q.setPos(2.5, 0, 1.5);
        p.world.addFreshEntity(q);
        assertEquals(SUCCESS, q.interactOn(s, MAIN));
        assertEquals(s.getUUID(), StackData.of(q.getMainHandItem()).getUuid("Station"));
        p.player.getInventory().selected = 2;
        assertEquals(SUCCESS, p.player.interactOn(s, MAIN));
        assertTrue(p.player.getMainHandItem().isEmpty());
        p.player.getInventory().selected = 0;
        // Only one player aims at a time: p is accepted while q is refused with tow_not_ready.
        assertEquals(CONSUME, use(p.player));
        assertEquals(FAIL, use(q));
        assertEquals("message.rocket_launchers.tow_not_ready", last(q));
        // Packing up also clears the control from q's hand.
        p.player.setShiftKeyDown(true);
        assertEquals(SUCCESS, p.player.interactOn(s, MAIN));
        assertTrue(q.getMainHandItem().isEmpty());
    }

    @Test
    void clientPressFiresGuidedMissile() {
        TowEntity s = deploy();
        p.give(1, RbgMod.TOW_ROUND, 1);
        p.tick(141);
        // Mirrors the server station in the client level under the same UUID and position.
        TowEntity cs = new TowEntity(RbgMod.TOW_ENTITY, p.mc.level);
        cs.setUUID(s.getUUID());
        cs.setPos(s.position());
        p.mc.level.addFreshEntity(cs);
        assertEquals(CONSUME, use(p.player));
        assertEquals(CONSUME, use(p.mc.player));
        // Holding attack for one client tick sends exactly one packet, addressed to the server.
        p.mc.options.keyAttack.setDown(true);
        p.mc.tick();
        p.mc.options.keyAttack.setDown(false);
        assertEquals(1, TowNetwork.CHANNEL.sent.size());
        assertEquals(PacketDistributor.SERVER, TowNetwork.CHANNEL.sent.get(0).target().distributor());
        RocketEntity r = rockets().get(0);
        assertTrue(r.getItem().is(RbgMod.TOW_PROJECTILE));
        assertEquals(0, r.position().distanceTo(new Vec3(.5, 1.454, 2.216)), 1e-9);
        // The missile leaves at speed 1.1 along +z, matching the station's yaw of 0.
        assertEquals(0, r.getDeltaMovement().distanceTo(new Vec3(0, 0, 1.1)), 1e-6);
        assertFalse(s.isLoaded());
        assertFalse(p.world.sentParticles.isEmpty());
        assertTrue(p.world.sounds.stream().anyMatch(x -> x.sound() == SoundEvents.FIREWORK_ROCKET_LAUNCH));
        // With the operator turned to yaw -30, the missile keeps speed 1.1 and turns at most 0.045
        // radians per tick. It turns exactly 0.045 on the first tick, since the new aim lies
        // further off. After 30 ticks it points within 0.01 radians of the spot 128 blocks along
        // the look line.
        p.player.setYRot(-30);
        Vec3 d = new Vec3(0, 0, 1), at = r.position();
        for (int i = 0; i < 30; i++) {
            p.tick(1);
            Vec3 m = r.position().subtract(at);
            at = r.position();
            assertEquals(1.1, m.length(), 1e-6);
            assertTrue(angle(d, m) <= 0.045 + 1e-9);
            if (i == 0) assertEquals(0.045, angle(d, m), 1e-9);
            d = m;
        }
        Vec3 eye = p.player.getEyePosition(), aim = eye.add(Vec3.directionFromRotation(0, -30).scale(128));
        assertTrue(angle(d, aim.subtract(at)) < 0.01);
        assertTrue(p.world.explosions.isEmpty());
    }

    @Test
    void obstructedBusyAndGuidanceLostForGood() {
        TowEntity s = deploy();
        ItemStack rounds = p.give(1, RbgMod.TOW_ROUND, 2);
        p.tick(141);
        use(p.player);
        // A block one ahead of the station at y 1 makes fire refuse with tow_obstructed and spawn
        // nothing.
        p.world.blocks.add(new BlockPos(0, 1, 3));
        fire();
        assertTrue(rockets().isEmpty());
        assertEquals("message.rocket_launchers.tow_obstructed", last(p.player));
        p.world.blocks.remove(new BlockPos(0, 1, 3));
        fire();
        RocketEntity r = rockets().get(0);
        p.player.setShiftKeyDown(true);
        // While its missile flies, the station cannot be packed up.
        assertEquals(FAIL, p.player.interactOn(s, MAIN));
        p.player.setShiftKeyDown(false);
        // After the release and a turn to yaw -30, using again and firing spawns nothing new. The
        // first missile no longer steers, keeping its x motion at 0.
        p.player.releaseUsingItem();
        p.player.setYRot(-30);
        p.tick(1);
        assertEquals(CONSUME, use(p.player));
        fire();
        p.tick(5);
        assertEquals(1, rockets().size());
        assertEquals(0, r.getDeltaMovement().x, 1e-9);
        // After 200 ticks in flight the missile still exists, and the station stays empty until it
        // loads within 142 more ticks.
        p.tick(194);
        assertFalse(r.isRemoved());
        assertFalse(s.isLoaded());
        assertEquals(1, rounds.getCount());
        p.tick(142);
        assertTrue(s.isLoaded());
    }

    @Test
    void steerEdgeCases() {
        Vec3 z = new Vec3(0, 0, 1);
        // Within the 0.045 limit, steer returns the wanted direction at the given speed: (0.03, 0,
        // 1) is about 0.03 radians off +z.
        assertEquals(0, TowGuidance.steer(z, new Vec3(.03, 0, 1), 2, .045).distanceTo(new Vec3(.03, 0, 1).normalize().scale(2)), 1e-12);
        // A target straight behind turns by exactly the limit at speed 1; straight up to straight
        // down does the same, so opposite vectors still give a definite turn.
        Vec3 back = TowGuidance.steer(z, new Vec3(0, 0, -5), 1, .045);
        assertEquals(.045, angle(z, back), 1e-9);
        assertEquals(1, back.length(), 1e-9);
        Vec3 up = new Vec3(0, 2, 0), down = TowGuidance.steer(up, new Vec3(0, -1, 0), 1, .045);
        assertEquals(.045, angle(up, down), 1e-9);
        // A zero current velocity takes the wanted direction outright, and a zero wanted vector
        // keeps the current direction, each scaled to 1.1.
        assertEquals(0, TowGuidance.steer(Vec3.ZERO, new Vec3(0, 0, 4), 1.1, .045).distanceTo(new Vec3(0, 0, 1.1)), 1e-12);
        assertEquals(0, TowGuidance.steer(new Vec3(0, 0, 3), Vec3.ZERO, 1.1, .045).distanceTo(new Vec3(0, 0, 1.1)), 1e-12);
    }

    @Test
    void saveAndLoadKeepLoadedAndOperatorButRestartReload() {
        TowEntity s = deploy();
        p.give(1, RbgMod.TOW_ROUND, 1);
        // Saving and loading 100 ticks into a reload restarts it, so the full 141 ticks are needed
        // again; a loaded station stays loaded through save and load.
        p.tick(100);
        s.load(new ValueInput(save(s).tag));
        p.tick(140);
        assertFalse(s.isLoaded());
        p.tick(1);
        assertTrue(s.isLoaded());
        TowEntity copy = new TowEntity(RbgMod.TOW_ENTITY, p.world);
        copy.load(new ValueInput(save(s).tag));
        assertTrue(copy.isLoaded());
    }
}
