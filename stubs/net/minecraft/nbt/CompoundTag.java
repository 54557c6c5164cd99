// Stand-in for the game: a keyed tag of stored values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;

/**
 * Values are kept as plain objects; getLongOr and getBooleanOr accept only a stored Long or
 * Boolean, where the game converts any numeric tag.
 */
public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }
    public boolean getBooleanOr(String key, boolean fallback) { return values.get(key) instanceof Boolean b ? b : fallback; }
    public long getLongOr(String key, long fallback) { return values.get(key) instanceof Long l ? l : fallback; }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void remove(String key) { values.remove(key); }
    public <T> void store(String key, Codec<T> codec, T value) { values.put(key, codec.encode().apply(value)); }
    public <T> Optional<T> read(String key, Codec<T> codec) {
        try { return Optional.ofNullable(values.get(key)).map(codec.decode()); } catch (RuntimeException e) { return Optional.empty(); }
    }
    public CompoundTag copy() { CompoundTag copy = new CompoundTag(); copy.values.putAll(values); return copy; }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag t && t.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
