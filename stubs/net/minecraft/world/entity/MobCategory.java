// Stand-in for the game: entity spawn categories.
package net.minecraft.world.entity;

public enum MobCategory { MISC }
