// Stand-in for the game: the player model with sleeves over the arms.
package net.minecraft.client.model.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

/**
 * Only head, arms and sleeves exist here, unlike the game's full body model.
 */
public class PlayerModel extends HumanoidModel<AvatarRenderState> {
    public final ModelPart rightSleeve, leftSleeve;

    public PlayerModel() { this(new ModelPart("right_sleeve"), new ModelPart("left_sleeve")); }
    private PlayerModel(ModelPart rightSleeve, ModelPart leftSleeve) {
        super(new ModelPart("right_arm", rightSleeve), new ModelPart("left_arm", leftSleeve));
        this.rightSleeve = rightSleeve;
        this.leftSleeve = leftSleeve;
    }
}
