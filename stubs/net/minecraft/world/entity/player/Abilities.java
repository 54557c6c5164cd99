// Stand-in for the game: player abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
