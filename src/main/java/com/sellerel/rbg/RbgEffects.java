/*
 * Defines the mod's particle types and the network message that announces a rocket impact. Ten
 * SimpleParticleType constants are created once as static fields, and register adds each of them
 * to the particle registry under the rocket_launchers namespace. On the server, impact sends an
 * Impact payload through TowNetwork.CHANNEL to each nearby player, carrying the position and the
 * prism flag. Impact's codec defines the payload's wire format.
 */
package com.sellerel.rbg;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.RegisterEvent;

public final class RbgEffects {
    /**
     * Each type is an empty anonymous subclass because SimpleParticleType's constructor is not
     * public. The true argument lets these particles override the client's particle distance
     * limit.
     */
    public static final SimpleParticleType SMOKE = new SimpleParticleType(true) {
    };
    public static final SimpleParticleType FLASH = new SimpleParticleType(true) {
    };
    public static final SimpleParticleType RING = new SimpleParticleType(true) {
    };
    public static final SimpleParticleType EXHAUST = new SimpleParticleType(true) {
    };
    public static final SimpleParticleType SPARK = new SimpleParticleType(true) {
    };
    public static final SimpleParticleType RPG7_EXHAUST = new SimpleParticleType(true) {
    };
    public static final SimpleParticleType RPG7_SPARK = new SimpleParticleType(true) {
    };
    public static final SimpleParticleType RPG7_DUST = new SimpleParticleType(true) {
    };
    public static final SimpleParticleType RPG7_FLASH = new SimpleParticleType(true) {
    };
    public static final SimpleParticleType RPG7_RING = new SimpleParticleType(true) {
    };

    /**
     * Each supplier returns the existing static instance, so the registered object is the same one
     * the static fields hold. The ten registrations match the ten fields one to one.
     */
    public static void register(RegisterEvent event) {
        event.register(Registries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath("rocket_launchers", "rpg7_exhaust"),
                () -> RPG7_EXHAUST);
        event.register(Registries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath("rocket_launchers", "rpg7_spark"),
                () -> RPG7_SPARK);
        event.register(Registries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath("rocket_launchers", "rpg7_dust"),
                () -> RPG7_DUST);
        event.register(Registries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath("rocket_launchers", "rpg7_flash"),
                () -> RPG7_FLASH);
        event.register(Registries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath("rocket_launchers", "rpg7_ring"),
                () -> RPG7_RING);
        event.register(Registries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath("rocket_launchers", "exhaust"),
                () -> EXHAUST);
        event.register(Registries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath("rocket_launchers", "spark"),
                () -> SPARK);
        event.register(Registries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath("rocket_launchers", "smoke"),
                () -> SMOKE);
        event.register(Registries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath("rocket_launchers", "flash"),
                () -> FLASH);
        event.register(Registries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath("rocket_launchers", "ring"),
                () -> RING);
    }

    public static void impact(ServerLevel world, double x, double y, double z, boolean prism) {
        // Only players within 192 blocks receive the impact effect
        for (ServerPlayer player : world.players()) {
            // The squared distance is compared with 192 × 192 = 36864, which avoids a square root
            // for each player.
            if (player.distanceToSqr(x, y, z) < 36864.0) {
                // A separate packet is sent to each player in range, rather than one broadcast.
                TowNetwork.CHANNEL.send(new Impact(x, y, z, prism), PacketDistributor.PLAYER.with(player));
            }
        }
    }

    /**
     * Network payload for one impact: the world coordinates plus the prism flag, which is copied
     * from the caller of impact.
     */
    public record Impact(double x, double y, double z, boolean prism) implements CustomPacketPayload {
        public static final Type<Impact> ID = new Type<>(Identifier.fromNamespaceAndPath("rocket_launchers", "impact"));
        /**
         * Decode must read the fields in the same order encode writes them: three doubles (x, y,
         * z) and then one boolean, 25 bytes in all. Reordering either side alone would corrupt
         * every impact message.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Impact> CODEC = new StreamCodec<>() {
            @Override
            public Impact decode(RegistryFriendlyByteBuf buf) {
                return new Impact(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readBoolean());
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buf, Impact packet) {
                buf.writeDouble(packet.x);
                buf.writeDouble(packet.y);
                buf.writeDouble(packet.z);
                buf.writeBoolean(packet.prism);
            }
        };

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return ID;
        }
    }
}
