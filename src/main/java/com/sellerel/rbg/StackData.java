/*
 * A short-lived view over a stack's CUSTOM_DATA component, with typed getters and setters. Each
 * read copies the stored tag, and each write replaces the component with an edited copy, so
 * nothing is held between calls. The "Empty" flag is also mirrored into the stack's custom model
 * data.
 */
package com.sellerel.rbg;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;

public final class StackData {
    private final ItemStack stack;
    private StackData(ItemStack stack) { this.stack = stack; }
    public static StackData of(ItemStack stack) { return new StackData(stack); }
    public static boolean present(ItemStack stack) { return stack.has(DataComponents.CUSTOM_DATA); }

    /**
     * A missing component reads as an empty tag, so the getters fall back to false, 0 or null.
     */
    private CompoundTag read() { return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag(); }
    private void edit(Consumer<CompoundTag> change) {
        CompoundTag before = read();
        CompoundTag after = before.copy();
        change.accept(after);
        // The component is set only when the tag actually changed, so an unchanged stack is left
        // untouched.
        if (!after.equals(before)) stack.set(DataComponents.CUSTOM_DATA, CustomData.of(after));
    }

    public boolean contains(String key) { return read().contains(key); }
    public boolean containsUuid(String key) { return read().read(key, UUIDUtil.CODEC).isPresent(); }
    public boolean getBoolean(String key) { return read().getBooleanOr(key, false); }
    public long getLong(String key) { return read().getLongOr(key, 0L); }
    public UUID getUuid(String key) { return read().read(key, UUIDUtil.CODEC).orElse(null); }
    public void putBoolean(String key, boolean value) {
        edit(n -> n.putBoolean(key, value));
        if (key.equals("Empty")) {
            CustomModelData old = stack.getOrDefault(DataComponents.CUSTOM_MODEL_DATA, CustomModelData.EMPTY);
            // Replaces the model-data flag list with just this value and keeps the floats, strings
            // and colors.
            CustomModelData next = new CustomModelData(old.floats(), List.of(value), old.strings(), old.colors());
            if (!next.equals(old)) stack.set(DataComponents.CUSTOM_MODEL_DATA, next);
        }
    }
    public void putLong(String key, long value) { edit(n -> n.putLong(key, value)); }
    public void putUuid(String key, UUID value) { edit(n -> n.store(key, UUIDUtil.CODEC, value)); }
    /**
     * Skips the edit when the key is absent.
     */
    public void remove(String key) { if (contains(key)) edit(n -> n.remove(key)); }
}
