/*
 * Sets the Panzerfaust's round and flight profile, and sets a SpentCanister flag on the stack
 * after a shot. Loaded is compared before and after the base release, so the flag is set only when
 * a rocket was actually fired. Reloading still goes through the base inventoryTick.
 */
package com.sellerel.rbg;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class PanzerfaustItem extends RbgItem {
    public PanzerfaustItem(Properties settings) {
        super(settings);
    }

    @Override
    public Item ammunition() {
        return RbgMod.PANZERFAUST_ROUND;
    }

    @Override
    public RocketProfile profile() {
        return RocketProfile.PANZERFAUST;
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level world, LivingEntity user, int remaining) {
        boolean loaded = StackData.of(stack).getBoolean("Loaded");
        boolean fired = super.releaseUsing(stack, world, user, remaining);
        if (!world.isClientSide() && loaded && !StackData.of(stack).getBoolean("Loaded")) {
            StackData.of(stack).putBoolean("SpentCanister", true);
        }
        return fired;
    }
}
