// Stand-in for the game: the pose of an item in use.
package net.minecraft.world.item;

public enum ItemUseAnimation { NONE }
