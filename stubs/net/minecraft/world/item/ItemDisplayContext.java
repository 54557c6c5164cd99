// Stand-in for the game: where an item model is shown.
package net.minecraft.world.item;

public enum ItemDisplayContext { NONE }
