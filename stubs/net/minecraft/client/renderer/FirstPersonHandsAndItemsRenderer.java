// Stand-in for the game: draws the first-person arm and item of each hand.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class FirstPersonHandsAndItemsRenderer {
    public void submit(PlayerRenderState playerState, FirstPersonHandsAndItemsRenderState state, float partialTick, PoseStack pose, SubmitNodeCollector collector, int light) {
        LocalPlayer player = Minecraft.getInstance().player;
        for (InteractionHand hand : InteractionHand.values()) submitArmWithItem(playerState, state, partialTick, 0, hand, 0, player.getItemInHand(hand), 0, pose, collector, light);
    }

    private void submitArmWithItem(PlayerRenderState playerState, FirstPersonHandsAndItemsRenderState state, float partialTick, float sway, InteractionHand hand,
            float inverseArmHeight, ItemStack stack, float equipProgress, PoseStack pose, SubmitNodeCollector collector, int light) {
        Minecraft mc = Minecraft.getInstance();
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? mc.player.getMainArm() : mc.player.getMainArm().getOpposite();
        PlayerModel model = ((AvatarRenderer) mc.getEntityRenderDispatcher().getRenderer(mc.player)).getModel();
        // Draws the arm for the main hand and for a non-empty off hand, even while an item is
        // held; the game draws the empty main hand's arm only.
        if (hand == InteractionHand.MAIN_HAND || !stack.isEmpty())
            collector.submitCustomGeometry(pose, RenderTypes.entityTranslucent(mc.player.getSkin().body().texturePath()),
                    (p, consumer) -> (arm == HumanoidArm.RIGHT ? model.rightArm : model.leftArm).render(new PoseStack(), consumer, light, OverlayTexture.NO_OVERLAY));
        ItemStackRenderState item = new ItemStackRenderState();
        // Uses ItemDisplayContext.NONE, whereas the game uses the first-person hand contexts.
        mc.getItemModelResolver().updateForTopItem(item, stack, ItemDisplayContext.NONE, mc.level, mc.player, 0);
        item.submit(pose, collector, light, OverlayTexture.NO_OVERLAY, 0);
    }
}
