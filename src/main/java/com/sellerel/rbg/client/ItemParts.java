/*
 * Builds item render states, optionally swapping the model for a named one in the rocket_launchers
 * namespace, and submits them for drawing. prepare resolves a copy of the stack, and part and item
 * submit the result without an overlay.
 */
package com.sellerel.rbg.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class ItemParts {
	private ItemParts() {
	}

	public static ItemStackRenderState prepare(String name, ItemStack stack) {
		// Working on a copy keeps the model override off the caller's stack.
		stack = stack.copy();
		if (name != null) {
			stack.set(DataComponents.ITEM_MODEL, Identifier.fromNamespaceAndPath("rocket_launchers", name));
		}

		ItemStackRenderState state = new ItemStackRenderState();
		Minecraft mc = Minecraft.getInstance();
		// Resolves the model with no display transform and no entity, using seed 0.
		mc.getItemModelResolver().updateForTopItem(
				state,
				stack,
				ItemDisplayContext.NONE,
				mc.level,
				null,
				0);
		return state;
	}

	public static void part(String name, ItemStack stack, PoseStack pose, SubmitNodeCollector queue, int light) {
		prepare(name, stack).submit(pose, queue, light, OverlayTexture.NO_OVERLAY, 0);
	}

	public static void item(ItemStack stack, PoseStack pose, SubmitNodeCollector queue, int light) {
		part(null, stack, pose, queue, light);
	}

}
