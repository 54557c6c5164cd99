// Stand-in for the game: a particle drawn as one textured quad.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class SingleQuadParticle extends Particle {
    /**
     * A fixed 0.1, whereas the game randomizes each particle's starting size.
     */
    protected float quadSize = 0.1F, roll, oRoll;
    protected TextureAtlasSprite sprite;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, TextureAtlasSprite sprite) { super(level, x, y, z); this.sprite = sprite; }
    protected void setSprite(TextureAtlasSprite sprite) { this.sprite = sprite; }
    public float getQuadSize(float delta) { return quadSize; }
    protected abstract Layer getLayer();

    public enum Layer { TRANSLUCENT }
}
