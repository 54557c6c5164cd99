/*
 * Draws the Panzerfaust as a fixed tube plus a separate warhead that slides into place during a
 * reload. The warhead's offset and drop curves also feed supportGrip, which LauncherRenderer uses
 * to put the support hand on the warhead.
 */
package com.sellerel.rbg.client;

import com.sellerel.rbg.ReloadAnimation;
import com.sellerel.rbg.StackData;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public final class PanzerfaustRenderer {
    private static float ease(float t) {
        return ReloadAnimation.ease(t);
    }

    /**
     * This is 0 when no reload is running. The ease argument runs from 0 at t = 28 to 1 at t = 46,
     * scaled by 0.28.
     */
    public static float offset(float t) {
        return t < 0.0F ? 0.0F : (1.0F - ease((t - 28.0F) / 18.0F)) * 0.28F;
    }

    /**
     * This is a downward offset of up to 0.80. Its ease argument runs from 0 at t = 12 to 1 at t =
     * 28.
     */
    public static float drop(float t) {
        return t < 0.0F ? 0.0F : -(1.0F - ease((t - 12.0F) / 16.0F)) * 0.80F;
    }

    public static float lateral(float t) {
        return 0.0F;
    }

    /**
     * The hand point is 0.76 ahead of the warhead's moving position, with the side mirrored
     * through side.
     */
    public static Vector3f supportGrip(float t, float side) {
        return new Vector3f(0.76F + offset(t), -0.1F + drop(t), side * (0.13F + lateral(t)));
    }

    private static void part(String name, ItemStack stack, PoseStack m, SubmitNodeCollector v, int light) {
        ItemParts.part(name, stack, m, v, light);
    }

    public static void render(LivingEntity player, ItemStack stack, HumanoidArm arm,
                              PoseStack m, SubmitNodeCollector v, int light) {
        float t = ReloadAnimation.time(stack, Minecraft.getInstance().level.getGameTime(),
                Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false));
        part(arm == HumanoidArm.LEFT ? "panzerfaust3_fixed_left" : "panzerfaust3_fixed", stack, m, v, light);
        boolean reloading = t >= 0.0F;
        // During a reload the warhead appears from t = 12 onward. Otherwise it is shown only while
        // the stack is marked Loaded.
        boolean fresh = reloading ? t >= 12.0F : StackData.of(stack).getBoolean("Loaded");
        if (fresh) {
            m.pushPose();
            m.translate(offset(t), drop(t), 0.0F);
            part("panzerfaust3_head", stack, m, v, light);
            m.popPose();
        }
    }

}
