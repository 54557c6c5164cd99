// Stand-in for the game: the client's own player; it shares its server player's UUID and inventory, as the game keeps them in sync.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer extends AbstractClientPlayer {
    public final ServerPlayer server;
    public LocalPlayer(ClientLevel level, ServerPlayer server) { super(level, server.getInventory()); this.server = server; setUUID(server.getUUID()); }
}
