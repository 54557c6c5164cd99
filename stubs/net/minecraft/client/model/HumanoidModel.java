// Stand-in for the game: a humanoid model whose head follows the view and whose arms hang down.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class HumanoidModel<T extends HumanoidRenderState> extends EntityModel<T> {
    public final ModelPart head = new ModelPart("head"), rightArm, leftArm;

    public HumanoidModel(ModelPart rightArm, ModelPart leftArm) {
        this.rightArm = rightArm;
        this.leftArm = leftArm;
        rightArm.x = -5; rightArm.y = 2;
        leftArm.x = 5; leftArm.y = 2;
    }

    /**
     * Arms are reset to rest here; the game also swings them with walking and attacking.
     */
    @Override public void setupAnim(T state) {
        head.xRot = (float) Math.toRadians(state.xRot);
        head.yRot = (float) Math.toRadians(state.yRot);
        for (ModelPart arm : new ModelPart[]{rightArm, leftArm}) { arm.xRot = 0; arm.yRot = 0; arm.zRot = 0; }
    }
}
