// Stand-in for the game: 36 main slots and the off hand; a hand holds the very stack in its slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.util.Prediction;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SLOT_OFFHAND = 36;
    private final ItemStack[] items = new ItemStack[37];
    public int selected;

    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }
    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    public void placeItemBackInInventory(ItemStack stack, Prediction prediction) {
        for (ItemStack s : items) {
            // Merges the whole count past the limit; the game caps stacks.
            if (s.is(stack.getItem()) && s.getCount() < s.getItem().maxStackSize) { s.grow(stack.getCount()); return; }
        }
        for (int i = 0; i < SLOT_OFFHAND; i++) if (items[i].isEmpty()) { items[i] = stack; return; }
    }
}
