/*
 * Renders rocket entities by pointing their item model along the current velocity. TOW missiles
 * draw a separate body and fins, and the fins open out early in flight. extractRenderState copies
 * everything submit needs into State, so submit reads only that state.
 */
package com.sellerel.rbg.client;

import com.sellerel.rbg.RbgMod;
import com.sellerel.rbg.ReloadAnimation;
import com.sellerel.rbg.RocketEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.Vec3;

public final class RocketRenderer extends EntityRenderer<RocketEntity, RocketRenderer.State> {
    public RocketRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(RocketEntity rocket, State s, float delta) {
        super.extractRenderState(rocket, s, delta);
        Vec3 velocity = rocket.getDeltaMovement();
        // heading is the negated horizontal angle of the velocity, and pitch is its climb over
        // horizontal speed. Velocity (0, 1, 1) gives heading -90 degrees and pitch 45 degrees.
        s.heading = (float) -Math.atan2(velocity.z, velocity.x);
        s.pitch = (float) Math.atan2(velocity.y, velocity.horizontalDistance());
        s.tow = rocket.getItem().is(RbgMod.TOW_PROJECTILE);
        s.body = ItemParts.prepare(s.tow ? "tow_missile_body" : null, rocket.getItem());
        // fins stays null for non-TOW rockets, and submit touches it only when tow is set.
        s.fins = s.tow ? ItemParts.prepare("tow_missile_fins", rocket.getItem()) : null;
        // The ease argument is 0 at tick 2 and 1 at tick 8. In between, the fins grow from 0.2 of
        // full spread.
        s.spread = 0.2F + 0.8F * ReloadAnimation.ease((rocket.tickCount + delta - 2.0F) / 6.0F);
    }

    @Override
    public void submit(State s, PoseStack pose, SubmitNodeCollector queue, CameraRenderState camera) {
        pose.pushPose();
        pose.rotate(Axis.YP.rotation(s.heading));
        pose.rotate(Axis.ZP.rotation(s.pitch));
        s.body.submit(pose, queue, s.lightCoords, OverlayTexture.NO_OVERLAY, s.outlineColor);
        if (s.tow) {
            // Only Y and Z are scaled, so the fins open radially while their length is kept. The
            // scale is applied after the body is submitted, so the body is unaffected.
            pose.scale(1.0F, s.spread, s.spread);
            s.fins.submit(pose, queue, s.lightCoords, OverlayTexture.NO_OVERLAY, s.outlineColor);
        }
        pose.popPose();
        // The base submit runs after popPose, with the caller's unrotated pose.
        super.submit(s, pose, queue, camera);
    }

    public static final class State extends EntityRenderState {
        float heading;
        float pitch;
        float spread;
        boolean tow;
        ItemStackRenderState body;
        ItemStackRenderState fins;
    }
}
