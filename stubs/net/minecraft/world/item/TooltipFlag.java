// Stand-in for the game: the tooltip detail flag.
package net.minecraft.world.item;

public interface TooltipFlag {
}
