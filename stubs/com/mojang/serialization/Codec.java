// Stand-in for the game's serialization library: turns a value into a stored form and back.
package com.mojang.serialization;

import java.util.function.Function;

public record Codec<T>(Function<T, Object> encode, Function<Object, T> decode) {
}
