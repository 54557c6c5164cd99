/*
 * Freezes player movement while TowControlItem.isAiming is true by replacing the movement vector
 * passed into Entity.move before it is applied. Non-player entities and non-aiming players pass
 * through untouched.
 */
package com.sellerel.rbg.mixin;

import com.sellerel.rbg.TowControlItem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(Entity.class)
public abstract class TowMovementMixin {
    @ModifyVariable(method = "move", at = @At("HEAD"), argsOnly = true)
    // disables the "legs" while player is ADSing
    private Vec3 towFixedOperator(Vec3 movement) {
        // The cast through Object lets the mixin test the target instance, since the mixin class
        // itself is unrelated to Player.
        if (((Object) this) instanceof Player player && TowControlItem.isAiming(player)) {
            // Zeroing stored velocity as well as this call's movement leaves no momentum to carry
            // into later ticks.
            player.setDeltaMovement(Vec3.ZERO);
            player.setSprinting(false);
            return Vec3.ZERO;
        }
        return movement;
    }
}
