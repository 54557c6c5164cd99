// Stand-in for the game: render state of an entity with items in hand.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.item.ItemStack;

public class ArmedEntityRenderState extends EntityRenderState {
    public ItemStack rightHandItemStack = ItemStack.EMPTY, leftHandItemStack = ItemStack.EMPTY;
}
