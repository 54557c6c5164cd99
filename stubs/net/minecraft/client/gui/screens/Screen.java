// Stand-in for the game: an open screen.
package net.minecraft.client.gui.screens;

public class Screen {
}
