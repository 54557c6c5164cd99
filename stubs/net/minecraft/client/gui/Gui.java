// Stand-in for the game: the HUD and the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public final Hud hud = new Hud();
    private Screen screen;
    public Screen screen() { return screen; }
    public void setScreen(Screen screen) { this.screen = screen; }
}
