// Stand-in for the game: where an entity writes its save data.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;

public class ValueOutput {
    public final CompoundTag tag = new CompoundTag();
    public void putBoolean(String key, boolean value) { tag.putBoolean(key, value); }
    public <T> void store(String key, Codec<T> codec, T value) { tag.store(key, codec, value); }
}
