// Stand-in for Forge: client renderer registration.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderersEvent {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            // Builds the renderer at once with a blank context, where Forge only records the
            // provider.
            Minecraft.getInstance().getEntityRenderDispatcher().renderers.put(type, provider.create(new EntityRendererProvider.Context()));
        }
    }
}
