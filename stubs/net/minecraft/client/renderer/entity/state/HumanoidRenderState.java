// Stand-in for the game: render state of a humanoid; head rotation in degrees.
package net.minecraft.client.renderer.entity.state;

public class HumanoidRenderState extends ArmedEntityRenderState {
    public float xRot, yRot;
}
