// Stand-in for the game: the camera following an entity.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;

public class Camera {
    private final Entity entity;
    public Camera(Entity entity) { this.entity = entity; }
    public Entity entity() { return entity; }
    public float calculateFov(float partialTick) { return Minecraft.getInstance().options.fov; }
}
