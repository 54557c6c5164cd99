/*
 * Intercepts the held-item layer's per-arm submit for player render states. Once either hand holds
 * a launcher, vanilla drawing is cancelled for both arms, and each launcher stack is posed at the
 * shoulder instead. The pose chains a shoulder pivot, head yaw, head pitch plus reload lowering, a
 * per-launcher mount offset and a fixed turn and scale. It then hands off to LauncherRenderer for
 * the model and the reload round.
 */
package com.sellerel.rbg.mixin;

import com.sellerel.rbg.RbgMod;
import com.sellerel.rbg.ReloadAnimation;
import com.sellerel.rbg.client.LauncherRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Shoulder carry: while a player holds a launcher, the vanilla held-item rendering is replaced
 *  for both hands; held launchers (other than the TOW control unit) are drawn over the shoulder,
 *  following the head rotation. */
@Mixin(ItemInHandLayer.class)
public abstract class ShoulderLauncherMixin extends RenderLayer<ArmedEntityRenderState, EntityModel<ArmedEntityRenderState>> {

    protected ShoulderLauncherMixin(RenderLayerParent<ArmedEntityRenderState, EntityModel<ArmedEntityRenderState>> renderer) {
        super(renderer);
    }

    @Inject(method = "submitArmWithItem", at = @At("HEAD"), cancellable = true)
    private void shoulderCarry(ArmedEntityRenderState entity, ItemStackRenderState itemState, ItemStack stack,
                               HumanoidArm side, PoseStack pose, SubmitNodeCollector s, int light, CallbackInfo ci) {
        // Only avatar (player) states are handled; other armed entities keep the vanilla held-item
        // rendering.
        if (!(entity instanceof AvatarRenderState)) return;
        if (!(RbgMod.isLauncher(entity.rightHandItemStack) || RbgMod.isLauncher(entity.leftHandItemStack))) return;
        // Cancelling before the stack check also hides the other hand's item, a held control unit
        // included.
        ci.cancel();                                     // runs for both arms
        if (!RbgMod.isLauncher(stack) || stack.is(RbgMod.TOW_CONTROL)) return;   // only launchers are drawn

        // Without a humanoid parent model there is no arm or head to follow, so this arm draws
        // nothing even though vanilla was cancelled.
        if (!((Object) getParentModel() instanceof HumanoidModel<?> model)) return;
        ModelPart arm = side == HumanoidArm.RIGHT ? model.rightArm : model.leftArm;
        float sign = side == HumanoidArm.RIGHT ? -1.0f : 1.0f;

        // Pivot at the shoulder, slightly inward and 2px up, then turn with the head.
        pose.pushPose();
        // Model part positions are in pixels, so dividing by 16 gives block units; for example, an
        // arm at y = 2 pivots at height 0.
        pose.translate(arm.x / 16.0f + sign / 16.0f, (arm.y - 2.0f) / 16.0f, arm.z / 16.0f);
        pose.rotate(Axis.YP.rotation(model.head.yRot));
        // Head pitch plus the reload's lowering.
        float reload = ReloadAnimation.time(stack, Minecraft.getInstance().level.getGameTime(),
                Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false));
        // Drop adds 0.35 rad of pitch at full lowering, the same amount LauncherArmsMixin adds to
        // the arm, so launcher and arm lower together.
        float drop = ReloadAnimation.lower(reload);
        pose.rotate(Axis.XP.rotation(model.head.xRot + drop * 0.35f));
        // Per-launcher mount offset.
        boolean prism = stack.is(RbgMod.RPG7) || stack.is(RbgMod.M72);
        // Pixel offsets are scaled by 0.68 and by the 0.85 model scale, then divided by 16. For
        // example, the SMAW's 3.4 and 8.5 become about 0.123 and 0.307 blocks along -y and -z.
        pose.translate(
                0.0f,
                -(stack.is(RbgMod.PANZERFAUST) ? 2.988235f : stack.is(RbgMod.SMAW) ? 3.4f : prism ? 3.125f : 4.775f) * 0.68f * 0.85f / 16.0f,
                -(stack.is(RbgMod.PANZERFAUST) ? 11.294117f : stack.is(RbgMod.SMAW) ? 8.5f : prism ? 10.0f : 12.0f) * 0.68f * 0.85f / 16.0f);
        pose.rotate(Axis.YP.rotationDegrees(90));
        pose.rotate(Axis.XP.rotationDegrees(180));
        pose.scale(0.85f, 0.85f, 0.85f);
        // The round is drawn with the same reload time as the lowering, so both follow one clock.
        LauncherRenderer.renderLauncher(null, stack, side, pose, s, light);
        // The M72 draws no separate reload round.
        if (!stack.is(RbgMod.M72)) LauncherRenderer.renderReloadRound(null, stack, reload, pose, s, light);
        pose.popPose();
    }
}
