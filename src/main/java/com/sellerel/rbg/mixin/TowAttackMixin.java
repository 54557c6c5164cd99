/*
 * Cancels Minecraft's attack and continued-attack handling at their start whenever
 * TowInput.selected finds a control unit in either hand. Left-click then neither hits nor breaks
 * blocks, leaving TowInput to fire once per press.
 */
package com.sellerel.rbg.mixin;

import com.sellerel.rbg.client.TowInput;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** With a control unit in hand, vanilla attacking and block breaking are suppressed;
 *  {@link com.sellerel.rbg.client.TowInput} fires once per press. */
@Mixin(Minecraft.class)
public abstract class TowAttackMixin {

    @Inject(method = "startAttack", at = @At("HEAD"), cancellable = true)
    private void towAttack(CallbackInfoReturnable<Boolean> cir) {
        // Returning false reports that no attack took place.
        if (TowInput.selected((Minecraft) (Object) this)) cir.setReturnValue(false);
    }

    @Inject(method = "continueAttack", at = @At("HEAD"), cancellable = true)
    private void towBreaking(boolean leftClick, CallbackInfo ci) {
        // ContinueAttack runs while the button is held, so cancelling it halts block breaking.
        if (TowInput.selected((Minecraft) (Object) this)) ci.cancel();
    }
}
