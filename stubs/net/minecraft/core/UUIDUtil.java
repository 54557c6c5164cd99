// Stand-in for the game: the UUID codec.
package net.minecraft.core;

import java.util.UUID;

import com.mojang.serialization.Codec;

public final class UUIDUtil {
    public static final Codec<UUID> CODEC = new Codec<>(UUID::toString, s -> UUID.fromString((String) s));
}
