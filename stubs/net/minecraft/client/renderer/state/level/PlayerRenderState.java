// Stand-in for the game: render state passed to renderers.
package net.minecraft.client.renderer.state.level;

public class PlayerRenderState {
}
