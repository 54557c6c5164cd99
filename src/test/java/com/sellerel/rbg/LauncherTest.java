/*
 * Exercises the server-side launcher items by ticking a Play world and calling use and
 * releaseUsingItem on real stacks. Each launcher keeps its state in StackData flags: ReloadStart
 * or DeployStart marks when a cycle began, and Loaded, Deployed, Spent and SpentCanister are set
 * as ticks pass. The shot helper runs a full use, hold and release, then looks for a newly added
 * RocketEntity. The fired helper checks that rocket's item, speed, spawn point and heading.
 */
package com.sellerel.rbg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

class LauncherTest {
    private Play p = new Play();

    private boolean flag(ItemStack s, String key) { return StackData.of(s).getBoolean(key); }
    /**
     * The hand is picked by identity: the stack held in the main hand uses MAIN_HAND, and any
     * other stack is treated as off hand.
     */
    private InteractionResult use(ItemStack s) { return s.use(p.world, p.player, p.player.getMainHandItem() == s ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND); }
    private List<String> messages() { return p.player.overlayMessages.stream().map(c -> c.key).toList(); }
    /**
     * The newest entity is the last one in the server world's list, which shot uses to tell
     * whether release spawned a rocket.
     */
    private Entity last() { return p.world.entities.get(p.world.entities.size() - 1); }

    private RocketEntity shot(ItemStack s, int hold) {
        Entity before = last();
        assertEquals(InteractionResult.CONSUME, use(s));
        p.tick(hold);
        p.player.releaseUsingItem();
        // Returns null when no new entity appeared or the newest one is not a rocket, so a
        // too-short hold gives null.
        return last() != before && last() instanceof RocketEntity r ? r : null;
    }

    private void fired(RocketEntity r, Item item, float speed, double x, Vec3 aim) {
        assertEquals(item, r.getItem().getItem());
        assertEquals(speed, r.getDeltaMovement().length(), 1e-6);
        // Spawn point is at height 1.67 and z 1.52; x is 0.125 for a main-hand launcher and 0.875
        // for one in slot 36 (the off hand), with the player at x 0.5 facing south.
        assertEquals(0, r.position().distanceTo(new Vec3(x, 1.67, 1.52)), 1e-6);
        // The velocity must point from the spawn point toward the aim point, so shots from either
        // side converge on the crosshair.
        assertEquals(0, r.getDeltaMovement().normalize().distanceTo(aim.subtract(r.position()).normalize()), 1e-6);
    }

    @Test
    void rbgLoadsAtInsertionTickAndFiresFromTheRightArmAtTheCrosshair() {
        ItemStack rbg = p.give(0, RbgMod.RBG, 1), ammo = p.give(1, RbgMod.ROCKET, 2);
        // The block at z 8 stops the crosshair, giving an aim point of (0.5, 1.62, 8); with
        // nothing in the way the later tests aim 64 blocks ahead, at z 64.5.
        p.world.blocks.add(new BlockPos(0, 1, 8));
        p.tick(1);
        long start = StackData.of(rbg).getLong("ReloadStart");
        p.tick(45);
        assertFalse(flag(rbg, "Loaded"));
        p.tick(1);
        // The round goes in on the 46th tick after ReloadStart; the round is used up and the iron
        // equip sound plays at that moment.
        assertEquals(start + 46, p.world.getGameTime());
        assertTrue(flag(rbg, "Loaded"));
        assertEquals(1, ammo.getCount());
        assertEquals(SoundEvents.ARMOR_EQUIP_IRON.value(), p.world.sounds.get(0).sound());
        assertEquals(List.of(false), rbg.get(DataComponents.CUSTOM_MODEL_DATA).flags());
        // Fourteen more ticks bring the reload to 60 ticks before the shot.
        p.tick(14);
        RocketEntity r = shot(rbg, 10);
        fired(r, RbgMod.ROCKET, 2.5f, 0.125, new Vec3(0.5, 1.62, 8));
        assertEquals(SoundEvents.FIREWORK_ROCKET_LAUNCH, p.world.sounds.get(1).sound());
        assertFalse(flag(rbg, "Loaded"));
        // Firing restarts ReloadStart at the current game time and clears Loaded.
        assertEquals(p.world.getGameTime(), StackData.of(rbg).getLong("ReloadStart"));
        p.tick(29);
        // The cooldown lasts 30 ticks from the release: still active after 29, gone after 30.
        assertTrue(p.player.getCooldowns().isOnCooldown(rbg));
        p.tick(1);
        assertFalse(p.player.getCooldowns().isOnCooldown(rbg));
    }

    @Test
    void rpg7PanzerfaustAndSmawTakeTheirRoundAndFireTheirProjectile() {
        // Each row gives launcher, round, insertion tick, total reload ticks, projectile item,
        // speed and whether firing leaves a spent canister.
        for (Object[] c : new Object[][]{{RbgMod.RPG7, RbgMod.RPG7_ROCKET, 62, 80, RbgMod.RPG7_ROCKET, 1.8f, false},
                {RbgMod.PANZERFAUST, RbgMod.PANZERFAUST_ROUND, 92, 120, RbgMod.PANZERFAUST_PROJECTILE, 2.2f, true},
                {RbgMod.SMAW, RbgMod.SMAW_ROCKET, 86, 112, RbgMod.SMAW_PROJECTILE, 2.3f, true}}) {
            // A fresh Play per row keeps world time, sounds and entities from leaking between
            // launchers.
            p = new Play();
            // Slot 36 is the off hand, which is why these shots come from x 0.875.
            ItemStack l = p.give(36, (Item) c[0], 1), ammo = p.give(1, (Item) c[1], 2);
            int insert = (int) c[2];
            p.tick(insert);
            assertFalse(flag(l, "Loaded"));
            p.tick(1);
            assertTrue(flag(l, "Loaded"));
            assertEquals(1, ammo.getCount());
            p.tick((int) c[3] - insert);
            fired(shot(l, 10), (Item) c[4], (float) c[5], 0.875, new Vec3(0.5, 1.62, 64.5));
            assertEquals(c[6], flag(l, "SpentCanister"));
        }
    }

    @Test
    void m72DeploysWithoutRoundFiresOnceAndStaysSpent() {
        ItemStack m = p.give(0, RbgMod.M72, 1);
        p.tick(1);
        long start = StackData.of(m).getLong("DeployStart");
        // Extension is 0.5 at tick 15 of the 30-tick deploy.
        assertEquals(0.5f, M72Item.extension(m, start + 15, 0), 1e-6);
        p.tick(29);
        assertFalse(flag(m, "Deployed"));
        // Before deploy finishes, use fails without any round in the inventory being involved.
        assertEquals(InteractionResult.FAIL, use(m));
        p.tick(1);
        // Deploying sets Loaded as well as Deployed, so the M72 needs no ammo.
        assertTrue(flag(m, "Deployed") && flag(m, "Loaded"));
        fired(shot(m, 10), RbgMod.M72_ROCKET, 2.15f, 0.125, new Vec3(0.5, 1.62, 64.5));
        assertTrue(flag(m, "Spent"));
        p.tick(100);
        // After its single shot the M72 never starts a reload, and the only message posted is the
        // spent notice.
        assertFalse(flag(m, "Loaded") || StackData.of(m).contains("ReloadStart"));
        assertEquals(InteractionResult.FAIL, use(m));
        assertEquals(List.of("message.rocket_launchers.m72_spent"), messages());
    }

    @Test
    void tooltipsShowGrayKeys() {
        for (Object[] c : new Object[][]{{RbgMod.ROCKET, "rocket"}, {RbgMod.SMAW_ROCKET, "rocket"}, {RbgMod.RPG7_ROCKET, "rpg7_rocket"}, {RbgMod.M72, "m72"}}) {
            List<Component> lines = new ArrayList<>();
            ((Item) c[0]).appendHoverText(new ItemStack((Item) c[0]), null, null, lines::add, null);
            assertEquals(1, lines.size());
            assertEquals("tooltip.rocket_launchers." + c[1], lines.get(0).key);
            assertEquals(ChatFormatting.GRAY, lines.get(0).style);
            // The text differs from the raw key, so the key has a translation.
            assertNotEquals(lines.get(0).key, lines.get(0).getString());
        }
    }

    @Test
    void useFailsWithoutRoundDuringReloadAndDuringCooldown() {
        ItemStack a = p.give(0, RbgMod.RBG, 1);
        assertEquals(InteractionResult.FAIL, use(a));
        assertEquals(InteractionResult.FAIL, use(p.give(36, RbgMod.RPG7, 1)));
        // Each launcher posts its own no-ammo message key.
        assertEquals(List.of("message.rocket_launchers.no_ammo", "message.rocket_launchers.rpg7_no_ammo"), messages());
        ItemStack b = p.give(36, RbgMod.RBG, 1);
        p.give(1, RbgMod.ROCKET, 2);
        p.tick(48);
        assertTrue(flag(a, "Loaded") && flag(b, "Loaded"));
        // Both launchers show Loaded after 48 ticks, yet use still fails until the 60-tick reload
        // has run.
        assertEquals(InteractionResult.FAIL, use(a));
        p.tick(13);
        assertTrue(shot(a, 10) != null);
        // The cooldown from firing a also blocks b, a second RBG stack, until it runs out.
        assertEquals(InteractionResult.FAIL, use(b));
        p.tick(30);
        assertEquals(InteractionResult.CONSUME, use(b));
        // Failures during reload or cooldown post no message, so only the two no-ammo messages
        // remain.
        assertEquals(2, messages().size());
    }

    @Test
    void reloadFollowsTheHandAndTheRound() {
        ItemStack rbg = p.give(0, RbgMod.RBG, 1), ammo = p.give(1, RbgMod.ROCKET, 1);
        p.tick(10);
        p.player.getInventory().selected = 2;
        // Switching the selected slot away mid-reload cancels it: ReloadStart is cleared and the
        // round is left unused.
        p.tick(60);
        assertFalse(flag(rbg, "Loaded") || StackData.of(rbg).contains("ReloadStart"));
        assertEquals(1, ammo.getCount());
        p.player.getInventory().selected = 0;
        p.tick(10);
        // Removing the round mid-reload cancels the reload in the same way.
        p.player.getInventory().setItem(1, ItemStack.EMPTY);
        p.tick(40);
        assertFalse(flag(rbg, "Loaded") || StackData.of(rbg).contains("ReloadStart"));
        // A round in any slot, here slot 2, starts a new reload.
        ammo = p.give(2, RbgMod.ROCKET, 1);
        p.tick(47);
        assertTrue(flag(rbg, "Loaded"));
        assertEquals(0, ammo.getCount());
        p.player.getInventory().selected = 3;
        // Once loaded, switching away keeps the round in the launcher.
        p.tick(5);
        assertTrue(flag(rbg, "Loaded"));
        // In creative (instabuild) the RPG7 loads without any RPG7 round in the inventory.
        p.player.getAbilities().instabuild = true;
        ItemStack free = p.give(3, RbgMod.RPG7, 1);
        p.tick(63);
        assertTrue(flag(free, "Loaded"));
    }

    @Test
    void shortHoldFiresNothingAndM72PutAwayStartsOver() {
        p.player.getAbilities().instabuild = true;
        ItemStack rbg = p.give(0, RbgMod.RBG, 1), m = p.give(1, RbgMod.M72, 1);
        p.tick(61);
        // A four-tick hold releases without firing and keeps the launcher loaded; five ticks is
        // enough to fire.
        assertNull(shot(rbg, 4));
        assertTrue(flag(rbg, "Loaded"));
        assertTrue(shot(rbg, 5) != null);
        p.player.getInventory().selected = 1;
        p.tick(20);
        // One tick away from the M72 resets its deploy, so it again needs 30 ticks after the tick
        // it is reselected.
        p.player.getInventory().selected = 0;
        p.tick(1);
        p.player.getInventory().selected = 1;
        p.tick(30);
        assertFalse(flag(m, "Deployed"));
        p.tick(1);
        assertTrue(flag(m, "Deployed"));
    }
}
