// Stand-in for the game: the partial tick between two game ticks.
package net.minecraft.client;

public class DeltaTracker {
    public float partialTick;
    public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
}
