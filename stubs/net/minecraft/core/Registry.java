// Stand-in for the game: a registry of ids and values.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    public final Map<Identifier, T> entries = new LinkedHashMap<>();
    public Identifier getKey(T value) { for (Map.Entry<Identifier, T> e : entries.entrySet()) if (e.getValue() == value) return e.getKey(); return null; }
}
