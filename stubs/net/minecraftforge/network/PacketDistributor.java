// Stand-in for Forge: message targets.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    /**
     * Only these two targets exist here; Forge also offers ALL, NEAR and others.
     */
    public static final PacketDistributor PLAYER = new PacketDistributor(), SERVER = new PacketDistributor();

    public PacketTarget with(ServerPlayer player) { return new PacketTarget(this, player); }
    public PacketTarget noArg() { return new PacketTarget(this, null); }
    @Override public String toString() { return this == SERVER ? "server" : "player"; }

    public record PacketTarget(PacketDistributor distributor, ServerPlayer player) {
        @Override public String toString() { return player == null ? distributor.toString() : distributor + " " + player.getUUID(); }
    }
}
