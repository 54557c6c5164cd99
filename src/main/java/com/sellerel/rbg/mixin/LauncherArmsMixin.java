package com.sellerel.rbg.mixin;

import com.sellerel.rbg.RbgMod;
import com.sellerel.rbg.ReloadAnimation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Two-hand launcher pose: while a launcher is held (and no TOW control unit), both arms follow
 *  the head rotation, and the reload lowers the launcher and moves the support arm. */
@Mixin(HumanoidModel.class)
public abstract class LauncherArmsMixin {

    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;)V", at = @At("TAIL"))
    private void twoHandPose(HumanoidRenderState entity, CallbackInfo ci) {
        // Applies only to players; other humanoid mobs holding a launcher keep the vanilla pose.
        if (!(entity instanceof AvatarRenderState)) return;
        if (!(RbgMod.isLauncher(entity.rightHandItemStack) || RbgMod.isLauncher(entity.leftHandItemStack))) return;
        // The TOW control unit has its own pose, so the launcher pose is skipped.
        if (entity.rightHandItemStack.is(RbgMod.TOW_CONTROL) || entity.leftHandItemStack.is(RbgMod.TOW_CONTROL)) return;

        HumanoidModel<?> model = (HumanoidModel<?>) (Object) this;
        // The right hand takes priority when both hands hold a launcher.
        HumanoidArm side = RbgMod.isLauncher(entity.rightHandItemStack) ? HumanoidArm.RIGHT : HumanoidArm.LEFT;
        ModelPart arm = side == HumanoidArm.RIGHT ? model.rightArm : model.leftArm;
        ModelPart other = side == HumanoidArm.RIGHT ? model.leftArm : model.rightArm;

        float sign = side == HumanoidArm.RIGHT ? 1.0f : -1.0f;
        // Main arm raised with the head pitch; the support arm reaches across toward the fore-end.
        arm.xRot = Mth.clamp(-1.2f + model.head.xRot, -2.25f, -0.65f);
        arm.yRot = Mth.clamp(model.head.yRot, -0.65f, 0.65f);
        arm.zRot = -sign * 0.12f;
        other.xRot = Mth.clamp(-1.45f + model.head.xRot, -2.2f, -0.75f);
        // The sign mirrors the reach for a left-handed hold while using the same clamp range.
        other.yRot = sign * Mth.clamp(sign * model.head.yRot + 0.65f, -0.45f, 0.95f);
        other.zRot = sign * 0.08f;

        // Reload override applied after the hold pose: the launcher lowers and the support arm
        // blends toward the loading position.
        ItemStack launcherStack = RbgMod.isLauncher(entity.rightHandItemStack) ? entity.rightHandItemStack : entity.leftHandItemStack;
        float t = ReloadAnimation.time(launcherStack, Minecraft.getInstance().level.getGameTime(),
                Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false));
        // lower() acts as the blend weight. At 0 the hold pose is unchanged, and at 1 the support
        // arm fully takes the loading pose.
        float drop = ReloadAnimation.lower(t);
        arm.xRot += drop * 0.35f;
        other.xRot = Mth.lerp(drop, other.xRot, -1.1f - ReloadAnimation.insert(t) * 0.5f);
        other.yRot = Mth.lerp(drop, other.yRot, sign * 0.28f);
        other.zRot = Mth.lerp(drop, other.zRot, sign * -0.12f);
    }
}
