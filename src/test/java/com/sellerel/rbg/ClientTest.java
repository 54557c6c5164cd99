/*
 * Drives the client side through a shared Play fixture and checks aiming, the scope overlay, TOW
 * fire input, impact bursts and particles. The aim animation runs off client ticks: eight ticks to
 * rise, six to fall. While it rises, AimAnimation.value, zoomFov and ScopeOverlay.render all read
 * the same state. The kinds helper sorts particles into kinds by their starting quad size, so
 * particle assertions depend on those five sizes staying distinct.
 */
package com.sellerel.rbg;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import com.sellerel.rbg.client.AimAnimation;
import com.sellerel.rbg.client.EffectParticle;
import com.sellerel.rbg.client.ScopeOverlay;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

class ClientTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    /**
     * Advances only the client, so server-side launcher state such as reloads does not move during
     * these ticks.
     */
    private static void ticks(Minecraft mc, int n) { for (int i = 0; i < n; i++) mc.tick(); }

    /**
     * Zoom is checked on the tangent of half the FOV, so a factor of 3 means tan(fov'/2) equals
     * tan(35°)/3 when fov is 70.
     */
    private static double tan(double fov) { return Math.tan(Math.toRadians(fov / 2)); }

    /**
     * Links a fresh TOW_CONTROL in slot 0 to a station one block east of the player through its
     * "Station" UUID, and adds the station only to the client level.
     */
    private static TowEntity station(Play p) {
        ItemStack control = p.give(0, RbgMod.TOW_CONTROL, 1);
        TowEntity tow = new TowEntity(RbgMod.TOW_ENTITY, p.mc.level);
        tow.setPos(1, 0, 0);
        StackData.of(control).putUuid("Station", tow.getUUID());
        p.mc.level.addFreshEntity(tow);
        return tow;
    }

    /**
     * A null item aims with whatever is already in slot 0; the eight client ticks match the full
     * rise of the aim animation.
     */
    private static void aim(Play p, Item item) {
        if (item != null) p.give(0, item, 1);
        p.mc.player.startUsingItem(MAIN);
        ticks(p.mc, 8);
    }

    // kind by initial size: 0 dust/smoke, 1 flash, 2 ring, 3 exhaust, 4 spark
    private static Map<Integer, Integer> kinds(List<Particle> ps) {
        Map<Integer, Integer> m = new TreeMap<>();
        // Sizes must match getQuadSize exactly, since indexOf uses Float.equals; an unlisted size
        // is counted under key -1.
        List<Float> sizes = List.of(0.22f, 1.4f, 0.7f, 0.055f, 0.025f);
        for (Particle q : ps) m.merge(sizes.indexOf(((EffectParticle) q).getQuadSize(0)), 1, Integer::sum);
        return m;
    }

    @Test
    void aimRisesOverEightTicksZoomsAndFallsOverSix() {
        Play p = new Play();
        // After the eight ticks of aim, value(1) has reached 1 while value(0) still lags one tick
        // behind.
        aim(p, RbgMod.RPG7);
        assertEquals(1f, AimAnimation.value(1));
        assertTrue(AimAnimation.value(0) < 1);
        // With the RPG7 the zoom divides the tangent of the half-FOV by 3.
        assertEquals(tan(70) / 3, tan(AimAnimation.zoomFov(70, 1)), 1e-9);
        p.mc.player.releaseUsingItem();
        // The fall takes six ticks, so the value is still above 0 after five and exactly 0 after
        // the sixth.
        ticks(p.mc, 5);
        assertTrue(AimAnimation.value(1) > 0);
        p.mc.tick();
        assertEquals(0f, AimAnimation.value(1));
    }

    @Test
    void aimBlockedByThirdPersonOrReloadZoomByLauncherAndLostStationStopsUse() {
        Play p = new Play();
        // Third-person view keeps the aim value at 0 even though the item is in use.
        p.mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        aim(p, RbgMod.RBG);
        assertEquals(0f, AimAnimation.value(1));
        p.mc.options.setCameraType(CameraType.FIRST_PERSON);
        p.mc.player.stopUsingItem();
        // Adding a round and ticking once starts an RBG reload, and the following aim stays at 0
        // while that reload runs.
        p.give(1, RbgMod.ROCKET, 1);
        p.tick(1);
        aim(p, null);
        assertEquals(0f, AimAnimation.value(1));
        p.mc.player.stopUsingItem();
        aim(p, RbgMod.M72);
        // The M72 zooms only by 1.25, against 3 for the RPG7 and 4 for the TOW station below.
        assertEquals(tan(70) / 1.25, tan(AimAnimation.zoomFov(70, 1)), 1e-9);
        p.mc.player.stopUsingItem();
        TowEntity tow = station(p);
        aim(p, null);
        assertEquals(tan(70) / 4, tan(AimAnimation.zoomFov(70, 1)), 1e-9);
        // Moving the station to x 6 puts it five and a half blocks from the player, and one client
        // tick is enough to stop the item use.
        tow.setPos(6, 0, 0);
        p.mc.tick();
        assertFalse(p.mc.player.isUsingItem());
    }

    private static List<GuiGraphicsExtractor.Draw> scope(Play p) {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        ScopeOverlay.render(g, p.mc.getDeltaTracker());
        return g.draws;
    }

    @Test
    void scopeDrawsBandsAndTextureAtFullAim() {
        Play p = new Play();
        // A partial tick of 1 makes the overlay read the current tick's aim value instead of
        // blending it with the previous one.
        p.mc.getDeltaTracker().partialTick = 1;
        aim(p, RbgMod.RPG7);
        List<GuiGraphicsExtractor.Draw> d = scope(p);
        // Four fills cover the screen around the texture, and the blit comes last.
        assertEquals(List.of("fill", "fill", "fill", "fill", "blit"), d.stream().map(GuiGraphicsExtractor.Draw::kind).toList());
        GuiGraphicsExtractor.Draw b = d.get(4);
        assertEquals("textures/gui/rpg7_scope.png", b.texture().getPath());
        // 3 × height = 2 × width, so the RPG7 scope is drawn three wide by two high.
        assertEquals(3 * (b.y2() - b.y1()), 2 * (b.x2() - b.x1()));
        assertEquals(0xffffffff, b.color());
        // The first fill ends where the texture starts vertically, and the fourth starts at its
        // right edge, so the bands meet the texture without a gap.
        assertEquals(b.y1(), d.get(0).y2());
        assertEquals(b.x2(), d.get(3).x1());
    }

    @Test
    void scopeTexturePerLauncherNoneForM72OrBelowThreshold() {
        Play p = new Play();
        p.mc.getDeltaTracker().partialTick = 1;
        Item[] items = {RbgMod.RBG, RbgMod.SMAW, RbgMod.PANZERFAUST};
        String[] tex = {"scope", "smaw_scope", "panzerfaust3_scope"};
        for (int i = 0; i < 3; i++) {
            aim(p, items[i]);
            List<GuiGraphicsExtractor.Draw> d = scope(p);
            assertEquals("textures/gui/" + tex[i] + ".png", d.get(4).texture().getPath());
            // The RBG, SMAW and Panzerfaust scopes are square, unlike the 3:2 RPG7 and TOW scopes.
            assertEquals(d.get(4).x2() - d.get(4).x1(), d.get(4).y2() - d.get(4).y1());
            p.mc.player.stopUsingItem();
        }
        station(p);
        aim(p, null);
        GuiGraphicsExtractor.Draw t = scope(p).get(4);
        assertEquals("textures/gui/tow_scope.png", t.texture().getPath());
        assertEquals(3 * (t.y2() - t.y1()), 2 * (t.x2() - t.x1()));
        p.mc.player.stopUsingItem();
        aim(p, RbgMod.M72);
        // The M72 zooms but draws no scope at all.
        assertEquals(List.of(), scope(p));
        p.mc.player.stopUsingItem();
        // Six ticks let the previous aim fall fully to 0, so the rise below starts from zero.
        ticks(p.mc, 6);
        p.give(0, RbgMod.RBG, 1);
        p.mc.player.startUsingItem(MAIN);
        ticks(p.mc, 4);
        // After four of the eight rise ticks the value is still under the scope threshold; the
        // fifth tick crosses it and all five draws appear.
        assertEquals(List.of(), scope(p));
        p.mc.tick();
        assertEquals(5, scope(p).size());
    }

    @Test
    void towFireOncePerPressNoneWithScreen() {
        Play p = new Play();
        station(p);
        aim(p, null);
        var key = p.mc.options.keyAttack;
        // Holding attack for three ticks sends a single Fire message (id 0) to the server, not one
        // per tick.
        key.setDown(true);
        ticks(p.mc, 3);
        assertEquals(1, TowNetwork.CHANNEL.sent.size());
        assertEquals(0, TowNetwork.CHANNEL.sent.get(0).id());
        assertEquals(PacketDistributor.SERVER, TowNetwork.CHANNEL.sent.get(0).target().distributor());
        key.setDown(false);
        p.mc.tick();
        // A press made while a screen is open sends nothing, and it still sends nothing once the
        // screen closes with the key held.
        p.mc.gui.setScreen(new Screen());
        key.setDown(true);
        p.mc.tick();
        p.mc.gui.setScreen(null);
        p.mc.tick();
        assertEquals(1, TowNetwork.CHANNEL.sent.size());
    }

    private static Map<Integer, Integer> impact(Play p, double z, boolean prism) {
        p.mc.particleEngine.particles.clear();
        // The Impact is sent to the player at eye height 1.62, so z works as the distance from the
        // viewer; the channel is expected to spawn the particles on the client immediately.
        TowNetwork.CHANNEL.send(new RbgEffects.Impact(0, 1.62, z, prism), PacketDistributor.PLAYER.with(p.player));
        return kinds(p.mc.particleEngine.particles);
    }

    @Test
    void impactBurstsByDistanceAndVariant() {
        Play p = new Play();
        // Dust and flash counts shrink with distance (96/21 at 10, 48/9 at 50, 20/4 at 100), and
        // there is always one ring.
        assertEquals(Map.of(0, 96, 1, 21, 2, 1), impact(p, 10, false));
        assertEquals(Map.of(0, 48, 1, 9, 2, 1), impact(p, 50, false));
        assertEquals(Map.of(0, 20, 1, 4, 2, 1), impact(p, 100, false));
        // The prism variant at distance 10 gives 128 dust, one flash, one ring and 20 sparks.
        assertEquals(Map.of(0, 128, 1, 1, 2, 1, 4, 20), impact(p, 10, true));
    }

    @Test
    void eachParticleKindAgesAndIsRemovedAtItsLifetime() {
        Play p = new Play();
        // Final size factors by kind index: dust/smoke ×5, flash ×3, ring ×8, exhaust ×10, spark
        // ×0.5.
        float[] growth = {5, 3, 8, 10, 0.5f};
        for (SimpleParticleType type : List.of(RbgEffects.SMOKE, RbgEffects.FLASH, RbgEffects.RING, RbgEffects.EXHAUST, RbgEffects.SPARK,
                RbgEffects.RPG7_DUST, RbgEffects.RPG7_FLASH, RbgEffects.RPG7_RING, RbgEffects.RPG7_EXHAUST, RbgEffects.RPG7_SPARK)) {
            p.mc.particleEngine.particles.clear();
            p.mc.level.addParticle(type, 0, 0, 0, 0, 0, 0);
            EffectParticle e = (EffectParticle) p.mc.particleEngine.particles.get(0);
            float size = e.getQuadSize(0);
            int kind = kinds(List.of(e)).keySet().iterator().next();
            // A particle is still alive after exactly its lifetime in ticks, at its full grown
            // size, and is removed on the next tick.
            ticks(p.mc, e.getLifetime());
            assertTrue(e.isAlive());
            assertEquals(size * growth[kind], e.getQuadSize(0), 1e-6);
            p.mc.tick();
            assertFalse(e.isAlive());
            assertTrue(p.mc.particleEngine.particles.isEmpty());
        }
    }

    @Test
    void clientRocketLeavesExhaustAndSparksBehindItsTail() throws Exception {
        Play p = new Play();
        p.mc.particleEngine.particles.clear();
        RocketEntity r = new RocketEntity(RbgMod.ROCKET_ENTITY, p.mc.level);
        r.setItem(new ItemStack(RbgMod.RPG7_ROCKET));
        r.setPos(0, 5, 0);
        r.setDeltaMovement(new Vec3(0, 0, 1));
        // One client tick of an RPG7 rocket moving along +z leaves 10 exhaust and 4 spark
        // particles.
        r.tick();
        assertEquals(Map.of(3, 10, 4, 4), kinds(p.mc.particleEngine.particles));
        // Particle.z is read by reflection; every particle must lie between 0.14 and 1.05 blocks
        // behind the rocket's z.
        var z = Particle.class.getDeclaredField("z");
        z.setAccessible(true);
        for (Particle q : p.mc.particleEngine.particles) assertTrue(z.getDouble(q) < r.getZ() - 0.14 && z.getDouble(q) > r.getZ() - 1.05);
    }
}
