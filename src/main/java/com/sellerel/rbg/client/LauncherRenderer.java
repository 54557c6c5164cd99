/*
 * Draws the rocket launchers held in hand and, in first person, poses the launcher and both of the
 * player's arms for aiming, lowering, reloading and unequipping. renderLauncher chooses the part
 * models for each item. While it draws, it keeps the arm being drawn in a thread-local so that
 * modelArm can report that arm to code that asks during the draw. firstPerson works out one
 * transform from the aim and reload progress and draws the launcher and the reload round under it.
 * It then draws the holding arm and blends the support arm toward a grip point that it moves
 * through the same transform.
 */
package com.sellerel.rbg.client;

import com.sellerel.rbg.M72Item;
import com.sellerel.rbg.RbgItem;
import com.sellerel.rbg.RbgMod;
import com.sellerel.rbg.ReloadAnimation;
import com.sellerel.rbg.StackData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public final class LauncherRenderer {
    private LauncherRenderer() {
    }

    // Arm currently being rendered for, so models can pick the matching side.
    private static final ThreadLocal<HumanoidArm> renderedArm = new ThreadLocal<>();

    /**
     * Inside renderLauncher the arm set there wins. Otherwise the launcher's side is inferred: a
     * right-handed player holding a launcher only in the offhand gets LEFT. When both hands hold
     * launchers, or neither does, the result is the main arm.
     */
    public static HumanoidArm modelArm(LivingEntity entity) {
        HumanoidArm explicit = renderedArm.get();
        if (explicit != null) return explicit;
        if (RbgMod.isLauncher(entity.getOffhandItem()) && !RbgMod.isLauncher(entity.getMainHandItem())) {
            return entity.getMainArm().getOpposite();
        }
        return entity.getMainArm();
    }

    public static void renderLauncher(LivingEntity player, ItemStack stack, HumanoidArm arm,
                                      PoseStack matrices, SubmitNodeCollector vertices, int light) {
        // The outer value is saved so that a nested renderLauncher call restores the caller's arm
        // on exit instead of clearing it.
        HumanoidArm previous = renderedArm.get();
        renderedArm.set(arm);
        try {
            // Panzerfaust and SMAW have their own renderers, and returning here skips the
            // registry-name lookup below.
            if (stack.is(RbgMod.PANZERFAUST)) {
                PanzerfaustRenderer.render(player, stack, arm, matrices, vertices, light);
                return;
            }
            if (stack.is(RbgMod.SMAW)) {
                SmawRenderer.render(player, stack, arm, matrices, vertices, light);
                return;
            }
            if (stack.is(RbgMod.M72)) {
                ItemParts.part("m72_body", stack, matrices, vertices, light);
                // The extension is sampled at game time plus the partial tick, so the rear section
                // moves smoothly between ticks.
                float extension = M72Item.extension(stack, Minecraft.getInstance().level.getGameTime(),
                        Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false));
                matrices.pushPose();
                // The rear section slides along X. At extension 1 there is no shift, and at
                // extension 0 the shift is 7 * 0.68 / 16 ≈ 0.2975.
                matrices.translate((1.0F - extension) * 7.0F * 0.68 / 16.0, 0.0, 0.0);
                ItemParts.part("m72_rear", stack, matrices, vertices, light);
                matrices.popPose();
                return;
            }
            // The generic model name is the item's registry path with "_empty" and then "_left"
            // appended, in that order: an empty launcher drawn for the left arm resolves to
            // "<path>_empty_left".
            String name = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
            if (StackData.of(stack).getBoolean("Empty")) name += "_empty";
            if (arm == HumanoidArm.LEFT) name += "_left";
            ItemParts.part(name, stack, matrices, vertices, light);
        } finally {
            // remove() is used rather than set(null) when nothing was stored before, which leaves
            // the thread-local as it was found.
            if (previous == null) renderedArm.remove();
            else renderedArm.set(previous);
        }
    }

    public static boolean holding(LivingEntity player) {
        return RbgMod.isLauncher(player.getMainHandItem()) || RbgMod.isLauncher(player.getOffhandItem());
    }

    public static void firstPerson(AbstractClientPlayer player, InteractionHand hand, ItemStack stack, float tickDelta,
                                   float equipProgress, PoseStack matrices, SubmitNodeCollector vertices, int light) {
        if (stack.is(RbgMod.TOW_CONTROL)) return;
        Minecraft mc = Minecraft.getInstance();
        // side is +1 for the right arm and -1 for the left. It mirrors every X offset, yaw and
        // roll below.
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.getMainArm() : player.getMainArm().getOpposite();
        float side = arm == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        // The item is being swapped out when the hand's current item no longer matches the stack
        // being drawn, and that drives the unequip drop further down.
        boolean leaving = player.getItemInHand(hand).getItem() != stack.getItem();
        // A negative reload value means no reload is running. During a reload the aim is forced to
        // 0, so the launcher stays at hip position.
        float reload = ReloadAnimation.time(stack, player.level().getGameTime(), tickDelta);
        float lower = ReloadAnimation.lower(reload);
        float aim = reload >= 0.0F ? 0.0F : AimAnimation.value(tickDelta);
        // Near full aim every launcher except the M72 is not drawn at all, and neither are the
        // arms.
        if (aim > 0.995F && !stack.is(RbgMod.M72)) return;
        boolean prism = stack.is(RbgMod.RPG7);
        // The launcher moves from the hip offset 0.36 to a per-weapon aimed offset in sixteenths
        // scaled by 0.68. For example, a fully aimed SMAW in the right hand sits at x = 4.8 * 0.68
        // / 16 = 0.204.
        float x = side * Mth.lerp(aim, 0.36F,
                (stack.is(RbgMod.M72) ? 0.0F :
                        stack.is(RbgMod.PANZERFAUST) ? 1.9764704F :
                        stack.is(RbgMod.SMAW) ? 4.8F :
                                prism ? 5.4F : 8.0F) * 0.68F / 16.0F);
        // The same blend applies vertically, from -0.2 to the aimed height. A fully aimed M72 ends
        // at y = -5.2 * 0.68 / 16 ≈ -0.221.
        float y = Mth.lerp(aim, -0.2F,
                -(stack.is(RbgMod.M72) ? 5.2F :
                        stack.is(RbgMod.PANZERFAUST) ? 5.3647056F :
                        stack.is(RbgMod.SMAW) ? 4.1F :
                                prism ? 4.5F : 2.0F) * 0.68F / 16.0F);
        float z = Mth.lerp(aim, -0.85F, -0.72F);
        // Lowering pushes the launcher outward, down and back, and swings the yaw. With lower = 1
        // in the right hand, yaw = 90 + 65 = 155 degrees.
        x += side * lower * 0.1F;
        y -= lower * 0.1F;
        z += lower * 0.15F;
        float yaw = 90.0F + side * lower * 65.0F;
        float roll = side * lower * 5.0F;
        // During a SMAW reload the aim/lower pose is replaced by a presentation pose. The first
        // ease argument reaches 1 at reload 7; the second runs from 0 at reload 49 to 1 at reload
        // 60.
        if (stack.is(RbgMod.SMAW) && reload >= 0.0F) {
            float present = ReloadAnimation.ease(reload / 7.0F) * (1.0F - ReloadAnimation.ease((reload - 49.0F) / 11.0F));
            x = side * (0.36F + present * 0.28F);
            y = -0.2F - present * 0.08F;
            z = -0.85F - present * 0.38F;
            yaw = 90.0F - side * present * 75.0F;
            roll = -side * present * 8.0F;
        }
        // The Panzerfaust override mostly pulls the tube back in Z (up to 0.75) and yaws it the
        // other way from the SMAW's, with its first ease argument reaching 1 at reload 8.
        if (stack.is(RbgMod.PANZERFAUST) && reload >= 0.0F) {
            float present = ReloadAnimation.ease(reload / 8.0F) * (1.0F - ReloadAnimation.ease((reload - 49.0F) / 11.0F));
            x = side * (0.36F + present * 0.02F);
            y = -0.2F - present * 0.02F;
            z = -0.85F - present * 0.75F;
            yaw = 90.0F + side * present * 50.0F;
            roll = 0.0F;
        }
        // The drop applies only while the stack is leaving the hand, lowering the launcher by up
        // to 1.5.
        float unequip = leaving ? ReloadAnimation.ease(equipProgress) : 0.0F;
        y -= unequip * 1.5F;

        // The launcher pose is translate, then roll, then yaw. The grip vectors below apply
        // rotateY, then rotateZ, then add(x, y, z), which is the same transform, so hands land on
        // the drawn model.
        matrices.pushPose();
        matrices.translate(x, y, z);
        matrices.rotate(Axis.ZP.rotationDegrees(roll));
        matrices.rotate(Axis.YP.rotationDegrees(yaw));
        renderLauncher(player, stack, arm, matrices, vertices, light);
        if (!stack.is(RbgMod.M72)) renderReloadRound(player, stack, reload, matrices, vertices, light);
        matrices.popPose();

        // An invisible player still shows the launcher, but no arms are drawn.
        if (player.isInvisible()) return;
        AvatarRenderer renderer = (AvatarRenderer) mc.getEntityRenderDispatcher().getRenderer(player);
        if (stack.is(RbgMod.PANZERFAUST)) {
            // The Panzerfaust hand point is moved from launcher space into view space. The wrist
            // end of an arm pitched -75 degrees is then subtracted, so the arm's end sits on that
            // point.
            Vector3f hold = new Vector3f(-0.103999995F, -0.28F, side * 0.09F)
                    .rotateY((float) Math.toRadians(yaw))
                    .rotateZ((float) Math.toRadians(roll))
                    .add(x, y, z);
            Vector3f wrist = new Vector3f(arm == HumanoidArm.RIGHT ? -0.0625F : 0.0625F, 0.65F, 0.0F)
                    .rotateX((float) Math.toRadians(-75.0));
            renderArm(renderer, player, arm, matrices, vertices, light,
                    hold.x - wrist.x, hold.y - wrist.y, hold.z - wrist.z, -75.0F, 0.0F, 1.0F);
        } else {
            // Other launchers place the holding arm at a fixed offset from the launcher origin.
            renderArm(renderer, player, arm, matrices, vertices, light,
                    x + side * 0.06F, y - 0.06F, z + 0.75F, -105.0F, 0.0F, 1.0F);
        }

        // While a launcher is in the main hand and the offhand holds something, the support arm is
        // drawn only during a reload.
        if (!player.getOffhandItem().isEmpty() && hand != InteractionHand.OFF_HAND && reload < 0.0F) return;
        // reach blends the support arm from rest to the grip. Its first ease argument reaches 1 at
        // reload 16, and its second runs from 0 at reload 46 to 1 at reload 56.
        float reach = ReloadAnimation.ease((reload - 8.0F) / 8.0F) * (1.0F - ReloadAnimation.ease((reload - 46.0F) / 10.0F));
        float bring = ReloadAnimation.ease((reload - 12.0F) / 12.0F);
        // This uses the same 0.8125 + (1 - insert) * 0.65 and bring terms as renderReloadRound, so
        // the support hand follows the round as it slides in.
        float extension = (1.0F - ReloadAnimation.insert(reload)) * 0.65F;
        Vector3f grip = new Vector3f(-0.11F, -0.11F, -side * 0.13F)
                .rotateZ((float) Math.toRadians((1.0F - bring) * -35.0F));
        grip.add(0.8125F + extension, -(1.0F - bring) * 0.55F, 0.0F)
                .rotateY((float) Math.toRadians(yaw)).rotateZ((float) Math.toRadians(roll));
        // During a SMAW reload the grip follows SmawRenderer's curves and reach uses its own
        // timing.
        if (stack.is(RbgMod.SMAW) && reload >= 0.0F) {
            grip = new Vector3f(-0.9775F + SmawRenderer.offset(reload),
                    -0.1F + SmawRenderer.drop(reload), side * (0.13F + SmawRenderer.lateral(reload)))
                    .rotateY((float) Math.toRadians(yaw)).rotateZ((float) Math.toRadians(roll));
            reach = ReloadAnimation.ease(reload / 8.0F) * (1.0F - ReloadAnimation.ease((reload - 50.0F) / 10.0F));
        }
        // The Panzerfaust grip uses supportGrip, the same offset and drop curves that move the
        // warhead.
        if (stack.is(RbgMod.PANZERFAUST) && reload >= 0.0F) {
            grip = PanzerfaustRenderer.supportGrip(reload, side)
                    .rotateY((float) Math.toRadians(yaw)).rotateZ((float) Math.toRadians(roll));
            reach = ReloadAnimation.ease((reload - 8.0F) / 4.0F) * (1.0F - ReloadAnimation.ease((reload - 46.0F) / 10.0F));
        }
        grip.add(x, y, z);
        float pitch = -75.0F;
        float handRoll = -side * 15.0F;
        // This is the arm model's end point after the support arm's pitch and roll. Subtracting it
        // from the grip puts the hand on the grip.
        Vector3f endpoint = new Vector3f(arm.getOpposite() == HumanoidArm.RIGHT ? -0.0625F : 0.0625F, 0.65F, 0.0F)
                .rotateX((float) Math.toRadians(pitch))
                .rotateZ((float) Math.toRadians(handRoll));
        // At reach 0 the arm rests low beside the body, pitched -50 degrees, rolled 60 degrees
        // outward and stretched 1.2 along its length. At reach 1 it meets the grip at normal
        // scale.
        renderArm(renderer, player, arm.getOpposite(), matrices, vertices, light,
                Mth.lerp(reach, x - side * 0.46F, grip.x - endpoint.x),
                Mth.lerp(reach, y - 0.55F, grip.y - endpoint.y),
                Mth.lerp(reach, z + 0.15F, grip.z - endpoint.z),
                Mth.lerp(reach, -50.0F, pitch),
                Mth.lerp(reach, -side * 60.0F, handRoll),
                Mth.lerp(reach, 1.2F, 1.0F));
    }

    /**
     * Draws the ammunition item sliding into the tube. SMAW and Panzerfaust are skipped, and so is
     * any time before 12 (including the negative no-reload value) or any point after the stack is
     * marked Loaded.
     */
    public static void renderReloadRound(LivingEntity player, ItemStack stack, float time,
                                         PoseStack matrices, SubmitNodeCollector vertices, int light) {
        if (stack.is(RbgMod.SMAW) || stack.is(RbgMod.PANZERFAUST)) return;
        if (time < 12.0F || StackData.of(stack).getBoolean("Loaded")) return;
        float bring = ReloadAnimation.ease((time - 12.0F) / 12.0F);
        float insert = ReloadAnimation.insert(time);
        matrices.pushPose();
        // When bring and insert are both 0, the round sits at x = 1.4625 and y = -0.55, tilted -35
        // degrees. As they reach 1 it ends at x = 0.8125, level.
        matrices.translate(0.8125F + (1.0F - insert) * 0.65F, -(1.0F - bring) * 0.55F, 0.0F);
        matrices.rotate(Axis.ZP.rotationDegrees((1.0F - bring) * -35.0F));
        // The stack's item must be an RbgItem; any other item makes this cast throw
        // ClassCastException.
        ItemParts.item(new ItemStack(((RbgItem) stack.getItem()).ammunition()), matrices, vertices, light);
        matrices.popPose();
    }

    /**
     * Draws one bare player arm at the given view-space position, roll, pitch and length scale,
     * using the player's skin texture.
     */
    private static void renderArm(AvatarRenderer renderer, AbstractClientPlayer player, HumanoidArm arm,
                                  PoseStack matrices, SubmitNodeCollector vertices, int light,
                                  float x, float y, float z, float pitch, float roll, float scale) {
        ModelPart part = arm == HumanoidArm.RIGHT ? ((PlayerModel) renderer.getModel()).rightArm
                : ((PlayerModel) renderer.getModel()).leftArm;
        ModelPart sleeve = arm == HumanoidArm.RIGHT ? ((PlayerModel) renderer.getModel()).rightSleeve
                : ((PlayerModel) renderer.getModel()).leftSleeve;
        matrices.pushPose();
        matrices.translate(x, y, z);
        matrices.rotate(Axis.ZP.rotationDegrees(roll));
        matrices.rotate(Axis.XP.rotationDegrees(pitch));
        matrices.scale(1.0F, scale, 1.0F);
        Identifier texture = player.getSkin().body().texturePath();
        boolean show = player.isModelPartShown(arm == HumanoidArm.RIGHT
                ? PlayerModelPart.RIGHT_SLEEVE : PlayerModelPart.LEFT_SLEEVE);
        // The geometry is submitted as a callback. The arm and sleeve parts are shared with the
        // player model, so their pose and sleeve visibility are saved and restored in finally,
        // whatever happens during the draw.
        vertices.submitCustomGeometry(matrices, RenderTypes.entityTranslucent(texture), (pose, consumer) -> {
            PartPose old = part.storePose();
            PartPose oldSleeve = sleeve.storePose();
            boolean visible = sleeve.visible;
            PoseStack local = new PoseStack();
            local.last().set(pose);
            try {
                // Zero poses leave this method's matrix as the only placement of the arm.
                part.loadPose(PartPose.ZERO);
                sleeve.loadPose(PartPose.ZERO);
                // Sleeve visibility follows the player's skin-part setting for that arm.
                sleeve.visible = show;
                part.render(local, consumer, light, OverlayTexture.NO_OVERLAY);
            } finally {
                part.loadPose(old);
                sleeve.loadPose(oldSleeve);
                sleeve.visible = visible;
            }
        });
        matrices.popPose();
    }

}
