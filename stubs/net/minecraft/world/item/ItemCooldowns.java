// Stand-in for the game: per-item cooldowns counting down each tick.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    /**
     * Keyed by item here, not by the game's cooldown group.
     */
    private final Map<Item, Integer> ticks = new HashMap<>();
    public boolean isOnCooldown(ItemStack stack) { return ticks.getOrDefault(stack.getItem(), 0) > 0; }
    public void addCooldown(ItemStack stack, int duration) { ticks.put(stack.getItem(), duration); }
    public void tick() { ticks.replaceAll((item, left) -> left - 1); ticks.values().removeIf(left -> left <= 0); }
}
