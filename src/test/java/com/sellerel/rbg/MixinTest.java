/*
 * Checks the hooks the mod adds to vanilla client code: HUD layers and camera FOV, attack and
 * movement input, and player model poses. The rpg7 helper builds a Play whose RPG7 has passed its
 * 80-tick load, with partial tick 1, so aim and render state read the current tick. HUD checks
 * name each draw by texture path or, if it has none, by kind. Render checks also require every mod
 * submit to carry a non-identity pose.
 */
package com.sellerel.rbg;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.client.renderer.FirstPersonHandsAndItemsRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;

class MixinTest {
    private static List<String> names(List<GuiGraphicsExtractor.Draw> draws) {
        // Draws without a texture are named by kind, such as "fill", "crosshair" or "hotbar".
        return draws.stream().map(d -> d.texture() == null ? d.kind() : d.texture().getPath()).toList();
    }

    private static List<String> hud(Minecraft mc) {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        mc.gui.hud.extractRenderState(g, mc.getDeltaTracker());
        return names(g.draws);
    }

    private static Play rpg7(int slot) {
        Play p = new Play();
        p.give(slot, RbgMod.RPG7, 1);
        p.give(1, RbgMod.RPG7_ROCKET, 2);
        // 82 ticks is past the RPG7's 80-tick load, so the launcher is ready when the test starts.
        p.tick(82);
        p.mc.getDeltaTracker().partialTick = 1;
        return p;
    }

    private static void ticks(Minecraft mc, int n) { for (int i = 0; i < n; i++) mc.tick(); }

    private static List<String> drawn(SubmitNodeCollector c) {
        // An identity matrix on a mod submit would mean no pose transform was applied, so each one
        // must differ from new Matrix4f().
        c.submits.forEach(s -> { if (s.name().startsWith("rocket_launchers:")) assertNotEquals(new Matrix4f(), s.pose(), s.name()); });
        return c.submits.stream().map(SubmitNodeCollector.Submit::name).toList();
    }

    private static List<String> third(Minecraft mc) {
        SubmitNodeCollector c = new SubmitNodeCollector();
        mc.getEntityRenderDispatcher().submit(mc.player, 1, new PoseStack(), c);
        return drawn(c);
    }

    @Test
    void zoomHidesCrosshairAndHotbarAndDrawsScope() {
        Play p = rpg7(0);
        Minecraft mc = p.mc;
        assertEquals(70, new Camera(mc.player).calculateFov(1));
        mc.player.startUsingItem(InteractionHand.MAIN_HAND);
        ticks(mc, 4);
        // After four aim ticks the HUD is unchanged; the fifth adds the scope and hides the
        // hotbar, and by the eighth the crosshair is gone as well.
        assertEquals(List.of("crosshair", "hotbar"), hud(mc));
        ticks(mc, 1);
        assertEquals(List.of("crosshair", "fill", "fill", "fill", "fill", "textures/gui/rpg7_scope.png"), hud(mc));
        ticks(mc, 3);
        assertEquals(List.of("fill", "fill", "fill", "fill", "textures/gui/rpg7_scope.png"), hud(mc));
        // The camera FOV becomes 2·atan(tan 35° / 3) degrees, the same ×3 tangent zoom as
        // AimAnimation.
        assertEquals(Math.toDegrees(2 * Math.atan(Math.tan(Math.toRadians(35)) / 3)), new Camera(mc.player).calculateFov(1), 1e-3);
        // A camera on the server player stays at 70, so only the local player's camera is zoomed.
        assertEquals(70, new Camera(p.player).calculateFov(1));
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        ForgeLayeredDraw.extractRenderState(g, mc.getDeltaTracker());
        assertEquals(List.of("forge_layers", "fill", "fill", "fill", "fill", "textures/gui/rpg7_scope.png"), names(g.draws));
    }

    @Test
    void towControlCancelsAttackAndAimingFreezesMovement() {
        Play p = new Play();
        Minecraft mc = p.mc;
        KeyboardInput in = new KeyboardInput(mc.options);
        mc.options.keyUp.setDown(true);
        mc.actions.clear();
        assertTrue(mc.startAttack());
        mc.continueAttack(true);
        // With no TOW control held, attack and block breaking go through as usual.
        assertEquals(List.of("attack", "break block"), mc.actions);
        TowEntity tow = new TowEntity(RbgMod.TOW_ENTITY, mc.level);
        tow.setUUID(UUID.randomUUID());
        tow.setPos(0.5, 0, 2.5);
        mc.level.addFreshEntity(tow);
        StackData.of(p.give(0, RbgMod.TOW_CONTROL, 1)).putUuid("Station", tow.getUUID());
        mc.actions.clear();
        // Holding a TOW_CONTROL linked to a station makes startAttack return false and
        // continueAttack do nothing.
        assertFalse(mc.startAttack());
        mc.continueAttack(true);
        assertEquals(List.of(), mc.actions);
        in.tick();
        // Before aiming, forward input is 1 and a move of 1 block on z carries the player from z
        // 0.5 to 1.5.
        assertEquals(1, in.moveVector.y);
        mc.player.move(new Vec3(0, 0, 1));
        assertEquals(new Vec3(0.5, 0, 1.5), mc.player.position());
        mc.player.startUsingItem(InteractionHand.MAIN_HAND);
        mc.player.setSprinting(true);
        mc.tick();
        in.tick();
        // While aiming the TOW control, input is zeroed, sprinting is cleared and move leaves the
        // player where it was.
        assertEquals(0, in.moveVector.y);
        assertEquals(Input.EMPTY, in.keyPresses);
        assertFalse(mc.player.isSprinting());
        mc.player.move(new Vec3(0, 0, 1));
        assertEquals(new Vec3(0.5, 0, 1.5), mc.player.position());
        // The key is released because the Minecraft instance is shared and Play resets only the
        // attack key.
        mc.options.keyUp.setDown(false);
    }

    @Test
    void launcherPosesInFirstAndThirdPerson() {
        Play p = rpg7(0);
        Minecraft mc = p.mc;
        // The extra RPG7 round in the off hand is not drawn in first person while the launcher is
        // held.
        p.give(36, RbgMod.RPG7_ROCKET, 1);
        SubmitNodeCollector c = new SubmitNodeCollector();
        new FirstPersonHandsAndItemsRenderer().submit(new PlayerRenderState(), new FirstPersonHandsAndItemsRenderState(), 1, new PoseStack(), c, 0xf000f0);
        List<String> fp = drawn(c);
        assertTrue(fp.contains("rocket_launchers:rpg7"));
        assertFalse(fp.contains("rocket_launchers:rpg7_rocket"));
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        mc.player.setXRot(-20);
        assertEquals(List.of("rocket_launchers:rpg7"), third(mc));
        PlayerModel m = ((AvatarRenderer) mc.getEntityRenderDispatcher().getRenderer(mc.player)).getModel();
        assertEquals((float) Math.toRadians(-20), m.head.xRot, 1e-6);
        // Arm pitches follow the head: right arm -1.2 rad and left arm -1.45 rad added to the
        // head's pitch.
        assertEquals(-1.2f + m.head.xRot, m.rightArm.xRot, 1e-6);
        assertEquals(-1.45f + m.head.xRot, m.leftArm.xRot, 1e-6);
        ItemStack rpg = mc.player.getMainHandItem();
        p.give(0, RbgMod.RPG7_ROCKET, 1);
        p.player.getInventory().setItem(36, rpg);
        // Moving the RPG7 into the off hand switches the third-person model to rpg7_left.
        assertEquals(List.of("rocket_launchers:rpg7_left"), third(mc));
    }
}
