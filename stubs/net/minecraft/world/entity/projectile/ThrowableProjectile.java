// Stand-in for the game: a projectile that flies by its motion, hits blocks and entities, slows and falls.
package net.minecraft.world.entity.projectile;

import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }
    @Override protected double getDefaultGravity() { return 0.03; }

    @Override public void tick() {
        super.tick();
        Vec3 from = position(), motion = getDeltaMovement(), to = from.add(motion);
        HitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        double nearest = hit.getType() == HitResult.Type.MISS ? Double.MAX_VALUE : from.distanceToSqr(hit.getLocation());
        for (Entity entity : level().getEntities(this, getBoundingBox().inflate(motion.length() + 1), this::canHitEntity)) {
            Optional<BlockHitResult> point = entity.getBoundingBox().inflate(getType().width / 2).clip(from, to, null);
            if (point.isPresent() && from.distanceToSqr(point.get().getLocation()) < nearest) {
                nearest = from.distanceToSqr(point.get().getLocation());
                hit = new EntityHitResult(entity);
            }
        }
        if (hit.getType() != HitResult.Type.MISS) { onHit(hit); return; }
        setPos(to);
        // Drag is always 0.99 here, where the game slows a projectile in water by 0.8 instead.
        setDeltaMovement(motion.scale(0.99).add(0, -getGravity(), 0));
    }
}
