/*
 * Adjusts the HUD around aiming. The crosshair and hotbar are suppressed once AimAnimation's
 * interpolated progress passes separate thresholds. ScopeOverlay is drawn after the rest of the
 * HUD state has been extracted.
 */
package com.sellerel.rbg.mixin;

import com.sellerel.rbg.client.AimAnimation;
import com.sellerel.rbg.client.ScopeOverlay;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Hud.class)
public abstract class ScopeCrosshairMixin {
    @Inject(method = "extractCrosshair", at = @At("HEAD"), cancellable = true)
    private void scopeReticle(GuiGraphicsExtractor context, DeltaTracker counter,CallbackInfo ci) {
        // The partial tick comes from the client's own delta tracker rather than the counter
        // argument. The crosshair disappears only above 0.8: for example, 0.85 hides it, while
        // exactly 0.8 keeps it.
        float progress = AimAnimation.value(Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false));
        // hiding ch when ADSing
        if (progress > 0.8F) ci.cancel();

    }

    @Inject(method = "extractItemHotbar", at = @At("HEAD"), cancellable = true)
    private void hideScopedHotbar(GuiGraphicsExtractor context, DeltaTracker counter, CallbackInfo ci) {
        Minecraft client = Minecraft.getInstance();
        // The hotbar hides earlier, above 0.65, but only in first-person view with a player
        // present, so third-person aiming keeps it visible.
        if (client.player != null && client.options.getCameraType().isFirstPerson()
                && AimAnimation.value(counter.getGameTimeDeltaPartialTick(false)) > 0.65F) ci.cancel();
    }

    /**
     * Injected at TAIL so the overlay is extracted after the vanilla HUD, whether or not the
     * crosshair or hotbar were cancelled.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    // renders the ADS scope
    private void launcherScope(GuiGraphicsExtractor draw, DeltaTracker counter, CallbackInfo ci) {
        ScopeOverlay.render(draw, counter);
    }
}
