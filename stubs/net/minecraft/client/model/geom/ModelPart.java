// Stand-in for the game: a model part with pose, visibility and children; rendering records its name.
package net.minecraft.client.model.geom;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
    private final String name;
    private final List<ModelPart> children;

    public ModelPart(String name, ModelPart... children) { this.name = name; this.children = List.of(children); }
    public PartPose storePose() { return new PartPose(x, y, z, xRot, yRot, zRot); }
    public void loadPose(PartPose pose) { x = pose.x(); y = pose.y(); z = pose.z(); xRot = pose.xRot(); yRot = pose.yRot(); zRot = pose.zRot(); }
    /**
     * Records the part's name instead of drawing and ignores the pose, so offsets and rotations
     * have no effect.
     */
    public void render(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        if (!visible) return;
        consumer.parts.add(name);
        for (ModelPart child : children) child.render(pose, consumer, light, overlay);
    }
}
