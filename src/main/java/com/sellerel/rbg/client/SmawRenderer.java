package com.sellerel.rbg.client;

import com.sellerel.rbg.ReloadAnimation;
import com.sellerel.rbg.StackData;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** SMAW animation: the shared {@link ReloadAnimation} timeline mapped onto the model parts
 *  (latch, spent canister out, fresh canister in). */
public final class SmawRenderer {

    private static float ease(float x) { return ReloadAnimation.ease(x); }

    /** Offset of the canister along the launcher while it is pulled out and pushed back. */
    public static float offset(float t) {
        // A negative time means no reload is running, so the canister sits at rest.
        if (t < 0) return 0f;
        // Before tick 25 the spent canister slides back over ticks 8 to 16; from 35 to 46 the
        // fresh one slides forward to rest. Between 25 and 35 the offset stays at the full -0.25.
        return t < 25 ? -ease((t - 8) / 8f) * 0.25f : -(1f - ease((t - 35) / 11f)) * 0.25f;
    }

    /** Vertical drop of the canister clearing the launcher and re-seating. */
    public static float drop(float t) {
        if (t < 0) return 0f;
        // The spent canister drops 1.1 over ticks 16 to 24; the fresh one rises back over ticks 28
        // to 35.
        return t < 25 ? -ease((t - 16) / 8f) * 1.1f : -(1f - ease((t - 28) / 7f)) * 1.1f;
    }

    /** Sideways offset of the fresh canister as it comes in. */
    public static float lateral(float t) {
        // Starts 0.25 to the side at tick 28 and reaches 0 at tick 35, the same window as the
        // re-seating rise.
        return t >= 28 ? (1f - ease((t - 28) / 7f)) * 0.25f : 0f;
    }

    private static void part(String name, ItemStack launcher, PoseStack pose, SubmitNodeCollector s, int light) {
        ItemParts.part(name, launcher, pose, s, light);
    }

    public static void render(LivingEntity entity, ItemStack launcher, HumanoidArm side,
                              PoseStack pose, SubmitNodeCollector s, int light) {
        // Uses the game time plus the partial tick so the animation moves smoothly between ticks.
        float t = ReloadAnimation.time(launcher, Minecraft.getInstance().level.getGameTime(),
                Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false));

        // The left-hand body is a separate model; the lateral offset flips sign with the hand.
        part(side == HumanoidArm.LEFT ? "smaw_body_left" : "smaw_body", launcher, pose, s, light);

        pose.pushPose();                                  // latch opens, then closes from 47 on
        // Opens over ticks 0 to 7 and closes over ticks 47 to 57; the product keeps it open in
        // between.
        float o = t < 0 ? 0f : ease(t / 7f) * (1f - ease((t - 47f) / 10f));
        pose.translate(0, o * 0.065, 0);
        part("smaw_latch", launcher, pose, s, light);
        pose.popPose();

        // Only the spent model is drawn during the removal window, and only if the stack records a
        // spent canister.
        boolean spent = t >= 0 && t < 25 && StackData.of(launcher).getBoolean("SpentCanister");
        // With no reload running, a loaded launcher still shows its seated canister at zero
        // offset.
        boolean insetting = t >= 28 || (t < 0 && StackData.of(launcher).getBoolean("Loaded"));
        if (spent || insetting) {
            pose.pushPose();
            // Mirrors the sideways slide so the canister comes in from the same side for either
            // hand.
            pose.translate(offset(t), drop(t), side == HumanoidArm.RIGHT ? lateral(t) : -lateral(t));
            part(spent ? "smaw_canister_spent" : "smaw_canister", launcher, pose, s, light);
            pose.popPose();
        }
    }
}
