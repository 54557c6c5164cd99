/*
 * Replaces the camera's computed field of view once vanilla has finished calculating it, passing
 * that value through AimAnimation.zoomFov with the same partial tick.
 */
package com.sellerel.rbg.mixin;

import com.sellerel.rbg.client.AimAnimation;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Applies the aim zoom to the first-person camera FOV of the local player. */
@Mixin(Camera.class)
public abstract class AimMixin {

    @Inject(method = "calculateFov", at = @At("RETURN"), cancellable = true)
    private void rbgAim(float partialTickTime, CallbackInfoReturnable<Float> cir) {
        Minecraft mc = Minecraft.getInstance();
        // The zoom applies only when this camera follows the local player in first person;
        // third-person views and other cameras keep the vanilla FOV.
        if (mc.player != null && ((Camera) (Object) this).entity() == mc.player && mc.options.getCameraType().isFirstPerson()) {
            cir.setReturnValue((float) AimAnimation.zoomFov(cir.getReturnValue(), partialTickTime));
        }
    }
}
