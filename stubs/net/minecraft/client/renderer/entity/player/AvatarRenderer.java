// Stand-in for the game: the player renderer; it poses the model and draws the held items.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.InteractionHand;

public class AvatarRenderer extends EntityRenderer<AbstractClientPlayer, AvatarRenderState> implements RenderLayerParent<AvatarRenderState, PlayerModel> {
    private final PlayerModel model = new PlayerModel();
    private final ItemInHandLayer<AvatarRenderState, PlayerModel> itemInHand = new ItemInHandLayer<>(this);

    public AvatarRenderer(EntityRendererProvider.Context context) { super(context); }
    @Override public PlayerModel getModel() { return model; }
    @Override public AvatarRenderState createRenderState() { return new AvatarRenderState(); }
    /**
     * Head yaw is never set, so yRot stays 0.
     */
    @Override public void extractRenderState(AbstractClientPlayer player, AvatarRenderState state, float partialTick) {
        super.extractRenderState(player, state, partialTick);
        boolean right = player.getMainArm() == HumanoidArm.RIGHT;
        state.rightHandItemStack = player.getItemInHand(right ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
        state.leftHandItemStack = player.getItemInHand(right ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        state.xRot = player.getXRot();
    }
    /**
     * Only held items are submitted; the body model and the game's other layers are not drawn.
     */
    @Override public void submit(AvatarRenderState state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        model.setupAnim(state);
        itemInHand.submit(pose, collector, state.lightCoords, state);
    }
}
