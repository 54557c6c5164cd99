// Stand-in for the game: draws the items in both hands.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandLayer<S extends ArmedEntityRenderState, M extends EntityModel<S>> extends RenderLayer<S, M> {
    public ItemInHandLayer(RenderLayerParent<S, M> renderer) { super(renderer); }

    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, S state) {
        submitArmWithItem(state, resolve(state.rightHandItemStack), state.rightHandItemStack, HumanoidArm.RIGHT, pose, collector, light);
        submitArmWithItem(state, resolve(state.leftHandItemStack), state.leftHandItemStack, HumanoidArm.LEFT, pose, collector, light);
    }
    private static ItemStackRenderState resolve(ItemStack stack) {
        ItemStackRenderState item = new ItemStackRenderState();
        // Passes a null entity and ItemDisplayContext.NONE; the game uses third-person hand
        // contexts.
        Minecraft.getInstance().getItemModelResolver().updateForTopItem(item, stack, ItemDisplayContext.NONE, Minecraft.getInstance().level, null, 0);
        return item;
    }
    /**
     * Submits the item without moving it to the arm, and empty hands are not skipped.
     */
    protected void submitArmWithItem(ArmedEntityRenderState state, ItemStackRenderState item, ItemStack stack, HumanoidArm arm, PoseStack pose, SubmitNodeCollector collector, int light) {
        item.submit(pose, collector, light, OverlayTexture.NO_OVERLAY, 0);
    }
}
