// Stand-in for Forge: the layered HUD draw.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class ForgeLayeredDraw {
    public static void extractRenderState(GuiGraphicsExtractor draw, DeltaTracker deltaTracker) { draw.element("forge_layers"); }
}
