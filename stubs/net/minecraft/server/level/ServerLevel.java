// Stand-in for the game: the server world, with entities by UUID and sent particles recorded.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * sendParticles only records particle, position and count, ignoring spread and speed and sending
 * nothing to players.
 */
public class ServerLevel extends Level {
    public final List<SentParticles> sentParticles = new ArrayList<>();

    @Override public boolean isClientSide() { return false; }
    @Override public List<ServerPlayer> players() { return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList(); }
    public Entity getEntity(UUID id) { return entities.stream().filter(e -> e.getUUID().equals(id)).findFirst().orElse(null); }
    public void sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        sentParticles.add(new SentParticles(particle, new Vec3(x, y, z), count));
    }

    public record SentParticles(ParticleOptions particle, Vec3 pos, int count) {}
}
