// Stand-in for the game: the server's tracker of an entity.
package net.minecraft.server.level;

public class ServerEntity {
}
