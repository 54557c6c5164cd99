/*
 * Ammunition item that adds one gray tooltip line, picked by its prism flag.
 */
package com.sellerel.rbg;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public final class RocketItem extends Item {
    private final boolean prism;

    public RocketItem(Item.Properties settings, boolean prism) { super(settings); this.prism = prism; }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag type) {
        // The prism flag, which RbgMod sets true only for RPG7_ROCKET, selects the RPG7 tooltip
        // key. ROCKET and SMAW_ROCKET use the generic key.
        tooltip.accept(Component.translatable(prism ? "tooltip.rocket_launchers.rpg7_rocket" : "tooltip.rocket_launchers.rocket").withStyle(ChatFormatting.GRAY));
    }
}
