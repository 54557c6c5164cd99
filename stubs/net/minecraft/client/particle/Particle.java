// Stand-in for the game: a client particle that moves and ages.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel level;
    protected double x, y, z, xo, yo, zo, xd, yd, zd;
    protected int age, lifetime = 20;
    protected boolean hasPhysics = true;
    protected final RandomSource random = new RandomSource();
    protected float rCol = 1, gCol = 1, bCol = 1, alpha = 1;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) { this.level = level; this.x = xo = x; this.y = yo = y; this.z = zo = z; }
    /**
     * No gravity, friction or collision here, unlike the game.
     */
    public void tick() {
        xo = x; yo = y; zo = z;
        if (age++ >= lifetime) { remove(); return; }
        move(xd, yd, zd);
    }
    public void move(double dx, double dy, double dz) { x += dx; y += dy; z += dz; }
    public void remove() { removed = true; }
    public boolean isAlive() { return !removed; }
    public int getLifetime() { return lifetime; }
    /**
     * Fixed value, whereas the game reads light at the particle's position.
     */
    public int getLightCoords(float delta) { return 0x00f00000; }
}
