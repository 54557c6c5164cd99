/*
 * Renders launchers, rockets and the TOW station into a SubmitNodeCollector and compares the names
 * of the submitted models in order. First-person frames come from LauncherRenderer.firstPerson
 * directly; entities go through the render dispatcher. The at helpers tick the Play until a given
 * number of ticks past a stack's stored start time. The rel helper gives one part's pose relative
 * to another, so moving parts can be checked apart from where the whole model sits. After every
 * test, no item model may be left unresolved.
 */
package com.sellerel.rbg;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;
import com.sellerel.rbg.client.LauncherRenderer;

import net.minecraft.client.CameraType;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class RenderTest {
    static final String RA = "right_arm,right_sleeve", LA = "left_arm,left_sleeve";
    Play p = new Play();
    SubmitNodeCollector c;

    @AfterEach
    void resolved() { assertEquals(List.of(), p.mc.getItemModelResolver().missing); }

    List<String> fp(InteractionHand hand, ItemStack stack) {
        c = new SubmitNodeCollector();
        LauncherRenderer.firstPerson(p.mc.player, hand, stack, 0, 0, new PoseStack(), c, 0xf000f0);
        return names();
    }

    List<String> draw(Entity e) {
        c = new SubmitNodeCollector();
        p.mc.getEntityRenderDispatcher().submit(e, 0, new PoseStack(), c);
        return names();
    }

    /**
     * The mod namespace is stripped so expected lists can use bare model names.
     */
    List<String> names() { return c.submits.stream().map(s -> s.name().replace("rocket_launchers:", "")).toList(); }

    /**
     * Takes the first submit whose name ends with the given name; "rbg" matches "rbg" but not
     * "rbg_empty".
     */
    Matrix4f pose(String name) { return c.submits.stream().filter(s -> s.name().endsWith(name)).findFirst().orElseThrow().pose(); }

    /**
     * Ticks until game time equals the stored start plus t; if that time has already passed, the
     * loop runs zero times.
     */
    void at(ItemStack s, String k, long t) { p.tick((int) (StackData.of(s).getLong(k) + t - p.mc.level.getGameTime())); }

    void at(ItemStack s, long t) { at(s, "ReloadStart", t); }

    /**
     * Inverting a's pose and multiplying by b's gives b in a's frame, for example the M72 rear
     * tube's slide along the body.
     */
    Matrix4f rel(String a, String b) { return new Matrix4f(pose(a)).invert().mul(pose(b)); }

    static List<String> l(String... s) { return List.of(s); }

    @Test
    void firstPersonDrawsRbgArmsAndTheRoundBeingLoaded() {
        ItemStack rbg = p.give(0, RbgMod.RBG, 1);
        p.give(1, RbgMod.ROCKET, 1);
        p.tick(1);
        // Through tick 11 of the reload the empty launcher shows no round; from tick 12 the round
        // being inserted is drawn.
        at(rbg, 11);
        assertEquals(l("rbg_empty", RA, LA), fp(InteractionHand.MAIN_HAND, rbg));
        at(rbg, 12);
        assertEquals(l("rbg_empty", "rocket", RA, LA), fp(InteractionHand.MAIN_HAND, rbg));
        p.tick(50);
        assertEquals(l("rbg", RA, LA), fp(InteractionHand.MAIN_HAND, rbg));
        // The right-hand launcher is translated toward positive x, and the left-hand one toward
        // negative x.
        assertTrue(pose("rbg").m30() > 0);
    }

    @Test
    void leftHandUsesLeftModels() {
        ItemStack rbg = p.give(36, RbgMod.RBG, 1);
        p.tick(1);
        // Off-hand models use the _left variants and list the left arm before the right.
        assertEquals(l("rbg_empty_left", LA, RA), fp(InteractionHand.OFF_HAND, rbg));
        p.give(1, RbgMod.ROCKET, 1);
        p.tick(70);
        assertEquals(l("rbg_left", LA, RA), fp(InteractionHand.OFF_HAND, rbg));
        assertTrue(pose("rbg_left").m30() < 0);
    }

    @Test
    void m72SlidesItsRearTubeOutWhileDeploying() {
        ItemStack m72 = p.give(0, RbgMod.M72, 1);
        p.tick(1);
        at(m72, "DeployStart", 15);
        assertEquals(l("m72_body", "m72_rear", RA, LA), fp(InteractionHand.MAIN_HAND, m72));
        // At tick 15 of 30 the rear tube sits 0.5 × 7 × 0.68 / 16 along the body's x and has no y
        // offset.
        assertEquals(0.5F * 7 * 0.68F / 16, rel("m72_body", "m72_rear").m30(), 1e-5);
        assertEquals(0, rel("m72_body", "m72_rear").m31(), 1e-5);
        at(m72, "DeployStart", 30);
        fp(InteractionHand.MAIN_HAND, m72);
        // At tick 30 the tube is fully out and its x offset in the body frame returns to 0.
        assertEquals(0, rel("m72_body", "m72_rear").m30(), 1e-5);
    }

    @Test
    void panzerfaustShowsItsHeadFromTwelveOrLoaded() {
        ItemStack pf = p.give(0, RbgMod.PANZERFAUST, 1);
        p.tick(1);
        assertEquals(l("panzerfaust3_fixed", RA, LA), fp(InteractionHand.MAIN_HAND, pf));
        p.give(1, RbgMod.PANZERFAUST_ROUND, 1);
        p.tick(1);
        // Tick 23 of the reload still shows no head; tick 24 adds it, and it stays once the
        // launcher is loaded.
        at(pf, 23);
        assertEquals(l("panzerfaust3_fixed", RA, LA), fp(InteractionHand.MAIN_HAND, pf));
        at(pf, 24);
        assertEquals(l("panzerfaust3_fixed", "panzerfaust3_head", RA, LA), fp(InteractionHand.MAIN_HAND, pf));
        p.tick(100);
        assertEquals(l("panzerfaust3_fixed", "panzerfaust3_head", RA, LA), fp(InteractionHand.MAIN_HAND, pf));
        assertEquals(l("panzerfaust3_fixed_left", LA, RA), fp(InteractionHand.OFF_HAND, p.give(36, RbgMod.PANZERFAUST, 1)));
    }

    @Test
    void smawSwapsSpentForFreshCanister() {
        ItemStack smaw = p.give(0, RbgMod.SMAW, 1);
        p.give(1, RbgMod.SMAW_ROCKET, 2);
        List<String> fresh = l("smaw_body", "smaw_latch", "smaw_canister", RA, LA), none = l("smaw_body", "smaw_latch", RA, LA);
        p.tick(1);
        at(smaw, 20);
        assertEquals(none, fp(InteractionHand.MAIN_HAND, smaw));
        p.tick(100);
        assertEquals(fresh, fp(InteractionHand.MAIN_HAND, smaw));
        smaw.use(p.world, p.player, InteractionHand.MAIN_HAND);
        p.tick(5);
        p.player.releaseUsingItem();
        // After firing, the spent canister is drawn through tick 46 of the new reload, none from
        // 47 to 52, and a fresh one from 53.
        at(smaw, 46);
        assertEquals(l("smaw_body", "smaw_latch", "smaw_canister_spent", RA, LA), fp(InteractionHand.MAIN_HAND, smaw));
        at(smaw, 47);
        assertEquals(none, fp(InteractionHand.MAIN_HAND, smaw));
        at(smaw, 52);
        assertEquals(none, fp(InteractionHand.MAIN_HAND, smaw));
        at(smaw, 53);
        assertEquals(fresh, fp(InteractionHand.MAIN_HAND, smaw));
    }

    @Test
    void rocketPointsAlongItsVelocityAndTowFinsOpen() {
        RocketEntity r = new RocketEntity(RbgMod.ROCKET_ENTITY, p.mc.level);
        r.setItem(new ItemStack(RbgMod.RPG7_ROCKET));
        assertEquals(l("rpg7_rocket"), draw(r));
        r.setItem(new ItemStack(RbgMod.TOW_PROJECTILE));
        r.setPos(0.5, 5, 0.5);
        r.setDeltaMovement(new Vec3(-0.6, 0.5, 0.8));
        p.mc.level.addFreshEntity(r);
        // Fin spread per tick, read as the y scale of the fins relative to the body; the first
        // tick is skipped in the check.
        float[] spread = {0, 0, 0.2F, 0.2593F, 0.4074F, 0.6F, 0.7926F, 0.9407F, 1, 1};
        for (int t = 1; t <= 9; t++) {
            p.mc.tick();
            assertEquals(l("tow_missile_body", "tow_missile_fins"), draw(r));
            if (t > 1) assertEquals(spread[t], rel("tow_missile_body", "tow_missile_fins").m11(), 1e-4);
        }
        Vector3f x = pose("tow_missile_body").transformDirection(new Vector3f(1, 0, 0));
        Vec3 v = r.getDeltaMovement().normalize();
        // The body's local x axis maps onto the normalized velocity, so the missile points where
        // it travels.
        assertEquals(0, x.sub((float) v.x, (float) v.y, (float) v.z).length(), 1e-5);
    }

    @Test
    void towStationDrawsMissileFromAQuarterAndHidesFromItsAimingOperator() {
        p.give(0, RbgMod.TOW, 1);
        p.give(1, RbgMod.TOW_ROUND, 1);
        // Using the TOW on top of the floor block at (0, -1, 2) places the station at (0.5, 0,
        // 2.5) and starts its reload from the round in slot 1.
        p.player.getMainHandItem().useOn(new UseOnContext(p.player, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(0.5, 0, 2.5), Direction.UP, new BlockPos(0, -1, 2), false)));
        TowEntity tow = (TowEntity) p.world.entities.stream().filter(e -> e instanceof TowEntity).findFirst().orElseThrow();
        List<String> bare = l("tow_base", "tow_upper", "tow_tube"), armed = l("tow_base", "tow_upper", "tow_tube", "tow_missile_body", "tow_missile_fins");
        p.tick(1);
        // The missile is absent through tick 34 of the station's reload, appears at 35, and the
        // station reports loaded after 106 more ticks.
        p.tick((int) (tow.reloadStart() + 34 - p.world.getGameTime()));
        assertEquals(bare, draw(tow));
        p.tick(1);
        assertEquals(armed, draw(tow));
        p.tick(106);
        assertTrue(tow.isLoaded());
        assertEquals(armed, draw(tow));
        TowEntity seen = RbgMod.TOW_ENTITY.create(p.mc.level);
        seen.setUUID(tow.getUUID());
        seen.setPos(tow.position());
        p.mc.level.addFreshEntity(seen);
        p.mc.player.startUsingItem(InteractionHand.MAIN_HAND);
        // A client copy of the station with the same UUID stays visible for six ticks of aiming,
        // then is hidden from its operator in first person.
        for (int i = 0; i < 6; i++) { assertEquals(bare, draw(seen)); p.mc.tick(); }
        assertEquals(l(), draw(seen));
        p.mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        // Switching to third person shows the station again even while the operator aims.
        assertEquals(bare, draw(seen));
    }
}
