// Stand-in for the game: entity renderers by type, and the player renderer.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    public final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
    private final AvatarRenderer playerRenderer = new AvatarRenderer(new EntityRendererProvider.Context());

    /**
     * One renderer for every client player, whereas the game picks one by skin model type.
     */
    public EntityRenderer<?, ?> getRenderer(Entity entity) { return entity instanceof AbstractClientPlayer ? playerRenderer : renderers.get(entity.getType()); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void submit(Entity entity, float partialTick, PoseStack pose, SubmitNodeCollector collector) {
        EntityRenderer renderer = getRenderer(entity);
        EntityRenderState state = renderer.createRenderState();
        renderer.extractRenderState(entity, state, partialTick);
        renderer.submit(state, pose, collector, new CameraRenderState());
    }
}
