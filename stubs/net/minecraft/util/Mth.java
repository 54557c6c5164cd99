// Stand-in for the game: math helpers.
package net.minecraft.util;

/**
 * Only three float helpers of the game's many.
 */
public final class Mth {
    public static float clamp(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
    public static float rotLerp(float delta, float start, float end) {
        float change = ((end - start) % 360F + 540F) % 360F - 180F;
        return start + delta * change;
    }
}
