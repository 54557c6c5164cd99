// Stand-in for the game: an item type and its default behaviour.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class Item {
    public final int maxStackSize;

    /**
     * Accepts properties with no id and keeps only the stack size, unlike the game, which throws
     * when the item id is not set.
     */
    public Item(Properties properties) { maxStackSize = properties.maxStackSize; }
    public int getUseDuration(ItemStack stack, LivingEntity user) { return 0; }
    public ItemUseAnimation getUseAnimation(ItemStack stack) { return ItemUseAnimation.NONE; }
    public void inventoryTick(ItemStack stack, ServerLevel world, Entity entity, EquipmentSlot slot) {}
    public InteractionResult use(Level world, Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public void onUseTick(Level world, LivingEntity user, ItemStack stack, int remaining) {}
    public boolean releaseUsing(ItemStack stack, Level world, LivingEntity user, int remaining) { return false; }
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag type) {}

    public interface TooltipContext {
    }

    public static class Properties {
        ResourceKey<Item> id;
        int maxStackSize = 64;
        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
        public Properties stacksTo(int size) { maxStackSize = size; return this; }
    }
}
