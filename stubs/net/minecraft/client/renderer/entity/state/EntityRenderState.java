// Stand-in for the game: what an entity renderer extracts each frame.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x, y, z;
    public int lightCoords = 0x00f000f0;
    public int outlineColor;
}
