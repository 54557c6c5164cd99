// Stand-in for the game: a count of an item with its data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }
    public boolean isEmpty() { return item == null || count <= 0; }
    /**
     * Gives null for an empty stack, where the game gives the air item.
     */
    public Item getItem() { return isEmpty() ? null : item; }
    public boolean is(Item other) { return getItem() == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void shrink(int amount) { count -= amount; }
    public void grow(int amount) { count += amount; }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
    /**
     * Sees only values set on this stack, where the game also falls back to the item's default
     * components.
     */
    @SuppressWarnings("unchecked") public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) { T value = get(type); return value == null ? fallback : value; }
    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }
    public ItemStack copy() { if (isEmpty()) return EMPTY; ItemStack copy = new ItemStack(item, count); copy.components.putAll(components); return copy; }
    public InteractionResult use(Level world, Player player, InteractionHand hand) { return item.use(world, player, hand); }
    public InteractionResult useOn(UseOnContext context) { return item.useOn(context); }
    @Override public String toString() { return count + " " + (item == null ? "air" : net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(item)) + (components.isEmpty() ? "" : " " + components.values()); }
}
