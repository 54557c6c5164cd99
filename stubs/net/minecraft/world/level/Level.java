// Stand-in for the game: a world of solid block positions and entities, with game time, sounds and explosions recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public final Set<BlockPos> blocks = new HashSet<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    private final RandomSource random = new RandomSource();
    private long gameTime;

    public abstract boolean isClientSide();
    public long getGameTime() { return gameTime; }
    public RandomSource getRandom() { return random; }

    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities)) if (!entity.isRemoved()) { entity.tickCount++; entity.tick(); }
        entities.removeIf(Entity::isRemoved);
    }

    public boolean addFreshEntity(Entity entity) { entities.add(entity); return true; }
    public List<? extends Player> players() { return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList(); }
    public Player getPlayerByUUID(UUID id) { return players().stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null); }
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return entities.stream().filter(e -> e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return getEntities(null, box, e -> type.isInstance(e) && filter.test(type.cast(e))).stream().map(type::cast).toList();
    }

    /**
     * Treats every position in blocks as a full cube and ignores the block and fluid modes, where
     * the game traces each block's collision shape and, when asked, fluids.
     */
    public BlockHitResult clip(ClipContext context) {
        BlockHitResult nearest = null;
        for (BlockPos pos : blocks) {
            BlockHitResult hit = new AABB(pos).clip(context.from(), context.to(), pos).orElse(null);
            if (hit != null && (nearest == null || hit.getLocation().distanceToSqr(context.from()) < nearest.getLocation().distanceToSqr(context.from()))) nearest = hit;
        }
        // A miss always reports UP here, where the game reports the face nearest the ray's reverse
        // direction.
        return nearest != null ? nearest : BlockHitResult.miss(context.to(), Direction.UP, BlockPos.containing(context.to().x, context.to().y, context.to().z));
    }
    public boolean noCollision(Entity entity, AABB box) {
        return blocks.stream().noneMatch(pos -> new AABB(pos).intersects(box)) && getEntities(entity, box, e -> e.canBeCollidedWith(entity)).isEmpty();
    }
    public boolean mayInteract(Player player, BlockPos pos) { return true; }

    /**
     * Only records the explosion here, where the game breaks blocks and damages entities.
     */
    public void explode(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) { explosions.add(new Explosion(source, new Vec3(x, y, z), power, interaction)); }
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch); }
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(new Sound(sound, new Vec3(x, y, z), volume, pitch)); }
    /**
     * Particles are dropped here, where the game's client level shows them.
     */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double vx, double vy, double vz) {}
    public void addParticle(ParticleOptions particle, boolean overrideLimiter, boolean alwaysShow, double x, double y, double z, double vx, double vy, double vz) {}

    public enum ExplosionInteraction { TNT }
    public record Sound(SoundEvent sound, Vec3 pos, float volume, float pitch) {}
    public record Explosion(Entity source, Vec3 pos, float power, ExplosionInteraction interaction) {}
}
