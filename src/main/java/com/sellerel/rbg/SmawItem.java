/*
 * SMAW launcher that fires SMAW rockets with the SMAW profile and marks a spent canister after
 * each shot.
 */
package com.sellerel.rbg;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class SmawItem extends RbgItem {
    public SmawItem(Item.Properties settings) { super(settings); }
    @Override public Item ammunition() { return RbgMod.SMAW_ROCKET; }
    @Override public RocketProfile profile() { return RocketProfile.SMAW; }
    @Override public boolean releaseUsing(ItemStack stack, Level world, LivingEntity user, int remaining) {
        // Loaded is read before the parent fires, because firing may clear it.
        boolean loaded = StackData.of(stack).getBoolean("Loaded");
        boolean fired = super.releaseUsing(stack, world, user, remaining);
        // On the server only, a change of Loaded from true to false across the call counts as a
        // shot and sets SpentCanister.
        if (!world.isClientSide() && loaded && !StackData.of(stack).getBoolean("Loaded")) StackData.of(stack).putBoolean("SpentCanister", true);
        return fired;
    }
}
