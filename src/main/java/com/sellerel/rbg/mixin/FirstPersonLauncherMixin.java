/*
 * Intercepts the vanilla first-person arm-and-item submission for each hand before it runs. Stacks
 * that RbgMod.isLauncher accepts are drawn by LauncherRenderer instead. Other hands are skipped
 * while LauncherRenderer.holding reports true. Otherwise vanilla rendering proceeds unchanged.
 */
package com.sellerel.rbg.mixin;

import com.sellerel.rbg.RbgMod;
import com.sellerel.rbg.client.LauncherRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FirstPersonHandsAndItemsRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FirstPersonHandsAndItemsRenderer.class)
public abstract class FirstPersonLauncherMixin {
     // target of hands submit call
    @Inject(method = "submitArmWithItem", at = @At("HEAD"), cancellable = true)
    private void launcherPose(PlayerRenderState playerState, FirstPersonHandsAndItemsRenderState state,
            float animationProgress, float swayAmount, InteractionHand hand,
            float inverseArmHeight, ItemStack items, float swingProgress,
            PoseStack transform, SubmitNodeCollector vertices, int light, CallbackInfo ci) {
        LocalPlayer player = Minecraft.getInstance().player;
// With no local player, the hook returns without cancelling, so vanilla draws as usual.
if (player == null) return;
        if (RbgMod.isLauncher(items)) { // checking if items are rbg item
            // calling branch to render model
            LauncherRenderer.firstPerson(player, hand, items, animationProgress, swingProgress, transform, vertices, light);
            // Cancelling after the custom draw stops vanilla from also submitting its default arm
            // and item for this hand.
            ci.cancel();
        } else if (LauncherRenderer.holding(player)) {
            // This cancels without drawing anything, which leaves this hand blank. The check order
            // matters: a launcher stack hits the first branch and is still drawn, and only
            // non-launcher hands land here.
            ci.cancel();
        }
    }

}
