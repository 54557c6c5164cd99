package com.sellerel.rbg.mixin;

import com.sellerel.rbg.TowControlItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.ClientInput;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Aiming the TOW freezes the player in place: movement input is cleared after the keyboard input
 *  is read, and sprinting is stopped. */
@Mixin(KeyboardInput.class)
public abstract class TowMovementInputMixin extends ClientInput {

    /**
     * Injected at TAIL so it overrides the values this tick has just read from the keyboard.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void towSuppressMovement(CallbackInfo ci) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || !TowControlItem.isAiming(player)) return;
        moveVector = Vec2.ZERO;
        // Clears the jump and sneak presses too, not just the movement vector.
        keyPresses = Input.EMPTY;
        // Stops sprinting so momentum from a sprint does not carry the player forward.
        player.setSprinting(false);
    }
}
