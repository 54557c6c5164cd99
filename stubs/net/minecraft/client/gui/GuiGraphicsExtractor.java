// Stand-in for the game: records what the GUI draws.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public final List<Draw> draws = new ArrayList<>();

    public void element(String name) { draws.add(new Draw(name, null, 0, 0, 0, 0, 0)); }
    public void fill(int x1, int y1, int x2, int y2, int color) { draws.add(new Draw("fill", null, x1, y1, x2, y2, color)); }
    /**
     * Only the target rectangle, texture and color are recorded; pipeline, UVs and texture size
     * are ignored.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight, int color) {
        draws.add(new Draw("blit", texture, x, y, x + width, y + height, color));
    }

    public record Draw(String kind, Identifier texture, int x1, int y1, int x2, int y2, int color) {}
}
