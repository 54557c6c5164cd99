// Stand-in for the game: where an entity reads its save data.
package net.minecraft.world.level.storage;

import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;

public record ValueInput(CompoundTag tag) {
    public boolean getBooleanOr(String key, boolean fallback) { return tag.getBooleanOr(key, fallback); }
    public <T> Optional<T> read(String key, Codec<T> codec) { return tag.read(key, codec); }
}
