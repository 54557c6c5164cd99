/*
 * Holds fixed ballistic and reload numbers for each launcher family and looks up the right set for
 * any related stack.
 */
package com.sellerel.rbg;

import net.minecraft.world.item.ItemStack;

public record RocketProfile(float speed, float gravity, float explosionPower, float directDamage, int lifetime, int reloadTicks) {
    public static final RocketProfile RBG = new RocketProfile(2.50F, 0.00F, 2.40F, 24.0F, 100, 60);
    public static final RocketProfile RPG7 = new RocketProfile(1.80F, 0.018F, 3.60F, 4.0F, 80, 80);
    public static final RocketProfile M72 = new RocketProfile(2.15F, 0.012F, 2.60F, 16.0F, 85, 30);
    public static final RocketProfile SMAW = new RocketProfile(2.30F, 0.009F, 3.10F, 18.0F, 95, 112);
    public static final RocketProfile PANZERFAUST = new RocketProfile(2.20F, 0.012F, 2.80F, 30.0F, 95, 120);
    public static final RocketProfile TOW = new RocketProfile(1.10F, 0.000F, 3.80F, 28.0F, 200, 140);

    /**
     * The tick at which the round goes in, matching the point where ReloadAnimation.insert
     * finishes at t = 46 of 60. For example, SMAW's 112 ticks give ceil(85.87) = 86.
     */
    public int insertionTick() { return (int)Math.ceil(reloadTicks * 46 / 60.0); }

    public static RocketProfile of(ItemStack stack) {
        // Checks the TOW, Panzerfaust, SMAW, M72 and RPG7 families in that order. Any other stack,
        // including the plain ROCKET, gets the RBG profile.
        return !stack.is(RbgMod.TOW) && !stack.is(RbgMod.TOW_CONTROL) && !stack.is(RbgMod.TOW_ROUND) && !stack.is(RbgMod.TOW_PROJECTILE) ? (!stack.is(RbgMod.PANZERFAUST) && !stack.is(RbgMod.PANZERFAUST_ROUND) && !stack.is(RbgMod.PANZERFAUST_PROJECTILE) ? (!stack.is(RbgMod.SMAW) && !stack.is(RbgMod.SMAW_PROJECTILE) && !stack.is(RbgMod.SMAW_ROCKET) ? (!stack.is(RbgMod.M72) && !stack.is(RbgMod.M72_ROCKET) ? (!stack.is(RbgMod.RPG7) && !stack.is(RbgMod.RPG7_ROCKET) ? RBG : RPG7) : M72) : SMAW) : PANZERFAUST) : TOW;
    }
}
