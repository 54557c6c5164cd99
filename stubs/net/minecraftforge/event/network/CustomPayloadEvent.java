// Stand-in for Forge: a received custom payload.
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;

public class CustomPayloadEvent {
    public record Context(ServerPlayer getSender) {}
}
