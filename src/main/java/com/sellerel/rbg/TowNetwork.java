/*
 * Carries fire requests from client to server and impact effects from server to client over one
 * channel. The Fire payload has no fields. The server re-derives everything: fire resolves the
 * station from the controller in use, and TowEntity.fire applies its own checks.
 */
package com.sellerel.rbg;

import net.minecraft.world.entity.player.Player;

public final class TowNetwork {
    public record Fire() implements net.minecraft.network.protocol.common.custom.CustomPacketPayload {
        public static final Type<Fire> ID = new Type<>(net.minecraft.resources.Identifier.fromNamespaceAndPath("rocket_launchers", "tow_fire"));
        public static final net.minecraft.network.codec.StreamCodec<net.minecraft.network.RegistryFriendlyByteBuf, Fire> CODEC = net.minecraft.network.codec.StreamCodec.unit(new Fire());
        @Override public Type<? extends net.minecraft.network.protocol.common.custom.CustomPacketPayload> type() { return ID; }
    }

    /**
     * Returns false for dead players or when no controller is in use.
     */
    public static boolean fire(Player player) {
        if (!player.isAlive() || !player.isUsingItem() || !player.getUseItem().is(RbgMod.TOW_CONTROL)) return false;
        TowEntity station = TowControlItem.station(player.level(), player.getUseItem());
        return station != null && station.fire(player);
    }
    public static final net.minecraftforge.network.SimpleChannel CHANNEL = net.minecraftforge.network.ChannelBuilder
            .named(net.minecraft.resources.Identifier.fromNamespaceAndPath("rocket_launchers", "main"))
            .networkProtocolVersion(1).simpleChannel();
    public static void register() {
        // Messages with no sending player are ignored.
        CHANNEL.messageBuilder(Fire.class, 0, net.minecraftforge.network.NetworkDirection.PLAY_TO_SERVER).encoder((p,b)->{}).decoder(b->new Fire()).consumerMainThread((p,c)-> { if (c.getSender() != null) fire(c.getSender()); }).add();
        // An impact is written as three doubles then a boolean, and read back in the same order.
        CHANNEL.messageBuilder(RbgEffects.Impact.class, 1, net.minecraftforge.network.NetworkDirection.PLAY_TO_CLIENT).encoder((p,b)->{ b.writeDouble(p.x()); b.writeDouble(p.y()); b.writeDouble(p.z()); b.writeBoolean(p.prism()); }).decoder(b->new RbgEffects.Impact(b.readDouble(), b.readDouble(), b.readDouble(), b.readBoolean())).consumerMainThread((p,c)->ClientImpact.handle(p)).add();
        CHANNEL.build();
    }
    /**
     * Keeps the client-only Minecraft reference in a nested class, so that class is loaded only
     * when the handler runs.
     */
    private static final class ClientImpact { static void handle(RbgEffects.Impact p) { com.sellerel.rbg.client.ExplosionEffects.burst(net.minecraft.client.Minecraft.getInstance(), p.x(), p.y(), p.z(), p.prism()); } }
}
