/*
 * Turns a stack's stored reload timestamps into a 0-to-60 animation timeline and uses smoothstep
 * curves to lower the launcher and insert the round.
 */
package com.sellerel.rbg;

import net.minecraft.world.item.ItemStack;

public final class ReloadAnimation {
    private ReloadAnimation() {}

    public static boolean active(ItemStack stack, long now) {
        return StackData.present(stack) && StackData.of(stack).contains("ReloadStart") && now < StackData.of(stack).getLong("ReloadUntil");
    }

    public static float time(ItemStack stack, long now, float delta) {
        // Scales elapsed ticks by 60/reloadTicks, so for TOW (140 ticks), 70 ticks in gives t =
        // 30. It returns -1 when no reload is running.
        return active(stack, now) ? Math.max(0, (now - StackData.of(stack).getLong("ReloadStart") + delta) * 60F / RocketProfile.of(stack).reloadTicks()) : -1F;
    }

    public static float ease(float value) { value = Math.max(0F, Math.min(1F, value)); return value * value * (3F - 2F * value); }
    /**
     * Lowers the launcher over t 0–12 and raises it back over 46–60.
     */
    public static float lower(float t) { return t < 0 ? 0 : ease(t / 12F) * (1F - ease((t - 46F) / 14F)); }
    public static float insert(float t) { return ease((t - 24F) / 22F); }
}
