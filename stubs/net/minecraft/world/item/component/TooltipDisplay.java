// Stand-in for the game: which tooltip parts are shown.
package net.minecraft.world.item.component;

public class TooltipDisplay {
}
