// Stand-in for the game: records each submitted item model and custom geometry with its pose.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public class SubmitNodeCollector {
    public final List<Submit> submits = new ArrayList<>();

    public void submitItem(PoseStack pose, Identifier model, int light, int overlay, int outlineColor) { submits.add(new Submit(model.toString(), new Matrix4f(pose.last().pose()))); }
    public void submitCustomGeometry(PoseStack pose, RenderType type, CustomGeometryRenderer renderer) {
        VertexConsumer consumer = new VertexConsumer();
        // The geometry runs right away to collect part names, whereas the game queues it for later
        // rendering.
        renderer.render(pose.last(), consumer);
        submits.add(new Submit(String.join(",", consumer.parts), new Matrix4f(pose.last().pose())));
    }

    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }

    public record Submit(String name, Matrix4f pose) {}
}
