// Stand-in for the game: a random number source.
package net.minecraft.util;

public class RandomSource extends java.util.Random {
}
