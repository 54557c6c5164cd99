/*
 * Draws the scope HUD while aiming in first person. It darkens the screen outside a centred frame
 * and stretches a launcher-specific scope texture over the frame, both fading in with aim
 * progress. The RPG7 and TOW use a wider 3:2 frame and texture.
 */
package com.sellerel.rbg.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public final class ScopeOverlay {
    private ScopeOverlay() {
    }

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("rocket_launchers", "textures/gui/scope.png");
    private static final Identifier PRISM = Identifier.fromNamespaceAndPath("rocket_launchers", "textures/gui/rpg7_scope.png");
    private static final Identifier SMAW = Identifier.fromNamespaceAndPath("rocket_launchers", "textures/gui/smaw_scope.png");
    private static final Identifier PANZERFAUST = Identifier.fromNamespaceAndPath("rocket_launchers", "textures/gui/panzerfaust3_scope.png");
    private static final Identifier TOW = Identifier.fromNamespaceAndPath("rocket_launchers", "textures/gui/tow_scope.png");

    public static void render(GuiGraphicsExtractor draw, DeltaTracker counter) {
        float delta = counter.getGameTimeDeltaPartialTick(false);
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.gui.hud.isHidden() || !mc.options.getCameraType().isFirstPerson()) return;
        float aim = AimAnimation.value(delta);
        // Alpha stays 0 until aim 0.65 and reaches 1 at aim 1. Aim 0.825 gives 0.5.
        float alpha = Mth.clamp((aim - 0.65F) / 0.35F, 0.0F, 1.0F);
        // Iron-sight aiming shows no overlay.
        if (alpha <= 0.0F || AimAnimation.iron()) return;
        int width = mc.getWindow().getGuiScaledWidth();
        int height = mc.getWindow().getGuiScaledHeight();
        // The frame is 98% of the smaller screen side at aim 0 and 88% at aim 1. A 480-high screen
        // gives 422 at full aim.
        int size = (int) (Math.min(width, height) * Mth.lerp(aim, 0.98F, 0.88F));
        boolean prism = AimAnimation.prism() || AimAnimation.tow();
        // The wide frame is 1.5 times the size but capped at 16 pixels less than the screen width,
        // and its height is two thirds of that width. A size of 400 gives 600 × 400.
        int frameWidth = prism ? Math.min((int) (size * 1.5), width - 16) : size;
        int frameHeight = prism ? frameWidth * 2 / 3 : size;
        int x = (width - frameWidth) / 2;
        int y = (height - frameHeight) / 2;
        // The alpha goes into the top byte of an ARGB black, capped at 245 of 255.
        int black = (int) (alpha * 245.0F) << 24;
        // Four fills cover the top, bottom, left and right strips around the frame.
        draw.fill(0, 0, width, y, black);
        draw.fill(0, y + frameHeight, width, height, black);
        draw.fill(0, y, x, y + frameHeight, black);
        draw.fill(x + frameWidth, y, width, y + frameHeight, black);
        // Texture priority is TOW, then Panzerfaust, then SMAW, then the prism, then the default.
        // The whole 768 × 512 or 512 × 512 texture is stretched onto the frame, tinted white at
        // the fade alpha.
        draw.blit(RenderPipelines.GUI_TEXTURED, AimAnimation.tow() ? TOW : AimAnimation.panzerfaust() ? PANZERFAUST : AimAnimation.smaw() ? SMAW : prism ? PRISM : TEXTURE,
                x, y, 0.0F, 0.0F, frameWidth, frameHeight, prism ? 768 : 512, 512,
                prism ? 768 : 512, 512, (int) (alpha * 255.0F) << 24 | 0xffffff);
    }
}
