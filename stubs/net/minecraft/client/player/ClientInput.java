// Stand-in for the game: the client's movement input.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

public class ClientInput {
    public Vec2 moveVector = Vec2.ZERO;
    public Input keyPresses = Input.EMPTY;
    public void tick() {}
}
