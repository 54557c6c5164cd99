// Stand-in for the game: an entity model posed from its render state.
package net.minecraft.client.model;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public abstract class EntityModel<T extends EntityRenderState> {
    public void setupAnim(T state) {}
}
