// Stand-in for the game: the HUD, drawing its crosshair and hotbar.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

public class Hud {
    public boolean hidden;
    public boolean isHidden() { return hidden; }
    public void extractRenderState(GuiGraphicsExtractor draw, DeltaTracker deltaTracker) {
        extractCrosshair(draw, deltaTracker);
        extractItemHotbar(draw, deltaTracker);
    }
    /**
     * Recorded unconditionally, whereas the game skips the crosshair in third person.
     */
    public void extractCrosshair(GuiGraphicsExtractor draw, DeltaTracker deltaTracker) { draw.element("crosshair"); }
    public void extractItemHotbar(GuiGraphicsExtractor draw, DeltaTracker deltaTracker) { draw.element("hotbar"); }
}
