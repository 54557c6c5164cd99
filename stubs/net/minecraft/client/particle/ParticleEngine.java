// Stand-in for the game: particle providers by type, read from their particle definitions, and the live particles.
package net.minecraft.client.particle;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class ParticleEngine {
    public final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();

    /**
     * Sprites are read straight from the definition file at registration, while the game loads
     * definitions and atlas sprites on resource reload.
     */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        Identifier id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        try (InputStream in = id == null ? null : ParticleEngine.class.getResourceAsStream("/assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json")) {
            if (in == null) throw new IllegalStateException("Missing particle definition for " + id);
            for (JsonElement texture : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("textures")) {
                String[] name = texture.getAsString().split(":");
                sprites.add(new TextureAtlasSprite(Identifier.fromNamespaceAndPath(name[0], name[1])));
            }
        } catch (java.io.IOException e) { throw new IllegalStateException(e); }
        providers.put(type, registration.create(random -> sprites.get(random.nextInt(sprites.size()))));
    }

    @SuppressWarnings("unchecked")
    public void createParticle(ClientLevel level, ParticleOptions options, double x, double y, double z, double vx, double vy, double vz) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        if (provider != null) particles.add(provider.createParticle(options, level, x, y, z, vx, vy, vz, level.getRandom()));
    }

    /**
     * No limit on live particles here, whereas the game caps their count.
     */
    public void tick() {
        for (Particle particle : new ArrayList<>(particles)) particle.tick();
        particles.removeIf(p -> !p.isAlive());
    }

    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
