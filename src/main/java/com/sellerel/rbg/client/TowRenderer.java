package com.sellerel.rbg.client;

import com.sellerel.rbg.RbgMod;
import com.sellerel.rbg.ReloadAnimation;
import com.sellerel.rbg.RocketProfile;
import com.sellerel.rbg.StackData;
import com.sellerel.rbg.TowControlItem;
import com.sellerel.rbg.TowEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/** Renders the TOW launcher: base, upper mount, tube, and the missile on the rail once loaded.
 *  All parts are item models of the TOW item. */
public final class TowRenderer extends EntityRenderer<TowEntity, TowRenderer.State> {

    /** Everything the submit needs, extracted per frame from the entity. */
    public static final class State extends EntityRenderState {
        float yaw, pitch;
        boolean loaded;
        boolean hidden;                 // operator aiming through this launcher in first person
        float reload;                   // progress fraction, -1 = no reload running
        ItemStackRenderState base, upper, tube, body, fins;
    }

    public TowRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // Larger shadow to match the scaled-up launcher.
        shadowRadius = 1.0f;
    }

    public static void part(String name, ItemStack stack, PoseStack pose,
                                     SubmitNodeCollector queue, int light) {
        ItemParts.part(name, stack, pose, queue, light);
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(TowEntity tow, State state, float partialTick) {
        super.extractRenderState(tow, state, partialTick);
        // rotLerp interpolates across the ±180 wrap, so yaw does not spin the long way around.
        state.yaw = Mth.rotLerp(partialTick, tow.yRotO, tow.getYRot());
        state.pitch = Mth.lerp(partialTick, tow.xRotO, tow.getXRot());
        state.loaded = tow.isLoaded();
        // 140 ticks is a full reload, so the value goes from 0 to 1 over the reload. Example: 35
        // ticks in gives 0.25.
        state.reload = tow.reloadStart() < 0 ? -1f
                : (tow.level().getGameTime() - tow.reloadStart() + partialTick) / RocketProfile.TOW.reloadTicks();
        // A fresh TOW stack every frame, used only to look up the part models.
        ItemStack stack = new ItemStack(RbgMod.TOW);
        state.base = ItemParts.prepare("tow_base", stack);
        state.upper = ItemParts.prepare("tow_upper", stack);
        state.tube = ItemParts.prepare("tow_tube", stack);
        state.body = ItemParts.prepare("tow_missile_body", stack);
        state.fins = ItemParts.prepare("tow_missile_fins", stack);
        // While an operator aims through this launcher from first person, the model hides once
        // the aim animation is far enough along.
        Minecraft mc = Minecraft.getInstance();
        state.hidden = false;
        if (mc.player != null && mc.options.getCameraType().isFirstPerson()
                && TowControlItem.isAiming(mc.player)) {
            var data = StackData.of(mc.player.getUseItem());
            // Hidden only for the launcher whose UUID is stored on the aimed control unit, and
            // only after the aim animation is past 0.65.
            state.hidden = data.containsUuid("Station") && data.getUuid("Station").equals(tow.getUUID())
                    && AimAnimation.value(partialTick) > 0.65f;
        }
    }

    @Override
    public void submit(State state, PoseStack pose, SubmitNodeCollector queue, CameraRenderState camera) {
        // Skips even the super.submit call, so name tags are not drawn while hidden.
        if (state.hidden) return;
        int light = state.lightCoords;
        pose.pushPose();
        pose.translate(0, 1.17, 0);
        // The -90 aligns the model's forward axis with entity yaw.
        pose.rotate(Axis.YP.rotationDegrees(-90f - state.yaw));
        pose.scale(1.4f, 1.4f, 1.4f);
        state.base.submit(pose, queue, light, OverlayTexture.NO_OVERLAY, state.outlineColor);

        // Launch tube pivots about the trunnion.
        pose.translate(-0.203125, 0, 0);
        pose.rotate(Axis.ZP.rotationDegrees(-state.pitch));
        pose.translate(0.203125, 0, 0);
        state.upper.submit(pose, queue, light, OverlayTexture.NO_OVERLAY, state.outlineColor);
        state.tube.submit(pose, queue, light, OverlayTexture.NO_OVERLAY, state.outlineColor);

        // The missile is drawn once loaded, or from a quarter into the reload.
        if (state.loaded || state.reload >= 0.25f) {
            pose.pushPose();
            pose.translate(0, 0.203125, 0);        // onto the rail at the bore
            // Undoes the 1.4 scale (1/1.4) so the missile keeps item scale.
            pose.scale(0.71428573f, 0.71428573f, 0.71428573f);
            if (!state.loaded) {
                // Slides in from behind over the rest of the reload.
                float travel = 1f - ReloadAnimation.ease((state.reload - 0.25f) / 0.65f);
                pose.translate(-1.8 * travel, 0, 0);
            }
            state.body.submit(pose, queue, light, OverlayTexture.NO_OVERLAY, state.outlineColor);
            // The fins take this squashed scale on top of the body's transform.
            pose.scale(1f, 0.2f, 0.2f);
            state.fins.submit(pose, queue, light, OverlayTexture.NO_OVERLAY, state.outlineColor);
            pose.popPose();
        }
        pose.popPose();
        super.submit(state, pose, queue, camera);
    }
}
