// Stand-in for the game: a resolved item model ready to submit.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;

public class ItemStackRenderState {
    public Identifier model;

    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        if (model != null) collector.submitItem(pose, model, light, overlay, outlineColor);
    }
}
