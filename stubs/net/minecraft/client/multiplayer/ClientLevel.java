// Stand-in for the game: the client's world; particles go to the particle engine.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    @Override public boolean isClientSide() { return true; }
    @Override public void addParticle(ParticleOptions particle, double x, double y, double z, double vx, double vy, double vz) {
        Minecraft.getInstance().particleEngine.createParticle(this, particle, x, y, z, vx, vy, vz);
    }
    /**
     * Both flags are ignored, whereas the game uses them when deciding whether to spawn the
     * particle.
     */
    @Override public void addParticle(ParticleOptions particle, boolean overrideLimiter, boolean alwaysShow, double x, double y, double z, double vx, double vy, double vz) {
        addParticle(particle, x, y, z, vx, vy, vz);
    }
}
