// Stand-in for the game: a player as the client sees it.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.entity.player.PlayerSkin;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(ClientLevel level, Inventory inventory) { super(level, inventory); }
    /**
     * Always the default wide skin, and every model part is shown, unlike the game, which uses the
     * player's own skin and settings.
     */
    public PlayerSkin getSkin() { return new PlayerSkin(new PlayerSkin.Texture(Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png"))); }
    public boolean isModelPartShown(PlayerModelPart part) { return true; }
}
