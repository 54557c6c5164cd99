/*
 * Runs ScopeOverlay.render at the end of Forge's layered HUD extraction, so the scope is submitted
 * after every Forge layer.
 */
package com.sellerel.rbg.mixin;

import com.sellerel.rbg.client.ScopeOverlay;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Draws the scope overlay after Forge's layered HUD. */
@Mixin(value = ForgeLayeredDraw.class, remap = false)
public abstract class ForgeScopeMixin {

    /**
     * TAIL rather than HEAD is what orders the overlay after the layers; remap = false because the
     * target is a Forge class and method, not a vanilla one.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"), remap = false)
    private static void renderScope(GuiGraphicsExtractor draw, DeltaTracker deltaTracker, CallbackInfo ci) {
        ScopeOverlay.render(draw, deltaTracker);
    }
}
