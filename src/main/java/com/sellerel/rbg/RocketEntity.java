/*
 * A thrown-item projectile whose carried item selects a RocketProfile for gravity, lifetime,
 * explosion and direct damage. Each tick it first steers on the server, then runs vanilla
 * movement, then spawns an exhaust trail on the client. A TowEntity may wire-guide a TOW
 * projectile: the station UUID is saved with the entity, and once the link breaks it stays broken.
 * On impact it explodes, deals extra damage to an entity struck directly, plays impact effects and
 * removes itself.
 */
package com.sellerel.rbg;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class RocketEntity extends ThrowableItemProjectile {
    /**
     * The entity struck directly, recorded on the server by onHitEntity and read by onHit.
     */
    private Entity directTarget;
    private UUID guidanceStation;
    private boolean guidanceBroken;

    /**
     * Clears the broken flag so a new station link starts out active.
     */
    public void guideFrom(UUID station) { guidanceStation = station; guidanceBroken = false; }
    public boolean guidanceActive() { return guidanceStation != null && !guidanceBroken; }

    @Override protected boolean canHitEntity(Entity entity) {
        // The guiding station itself can never be hit, so a missile leaving it does not collide
        // with its own launcher.
        return (guidanceStation == null || !guidanceStation.equals(entity.getUUID())) && super.canHitEntity(entity);
    }

    @Override public void addAdditionalSaveData(ValueOutput tag) {
        super.addAdditionalSaveData(tag);
        if (guidanceStation != null) tag.store("GuidanceStation", UUIDUtil.CODEC, guidanceStation);
        tag.putBoolean("GuidanceBroken", guidanceBroken);
    }

    @Override public void readAdditionalSaveData(ValueInput tag) {
        super.readAdditionalSaveData(tag);
        guidanceStation = tag.read("GuidanceStation", UUIDUtil.CODEC).orElse(null);
        guidanceBroken = tag.getBooleanOr("GuidanceBroken", false);
    }

    private void guide() {
        // Only TOW projectiles are steered, and only on the server.
        if (!(level() instanceof ServerLevel world) || !getItem().is(RbgMod.TOW_PROJECTILE)) return;
        if (guidanceActive()) {
            Entity station = world.getEntity(guidanceStation);
            // Guidance breaks for good unless the owner is a living player who controls this
            // station and is still using a TOW control linked to this same entity.
            if (!(getOwner() instanceof Player player) || !player.isAlive() || !(station instanceof TowEntity tow) || !(tow.controls(player) && player.isUsingItem() && player.getUseItem().is(RbgMod.TOW_CONTROL) && TowControlItem.station(world, player.getUseItem()) == tow)) {
                guidanceBroken = true;
            } else {
                Vec3 eye = player.getEyePosition();
                // The aim point is where the player's view ray first meets a block collider within
                // 128 blocks. If no block is hit, it is the end of the ray.
                Vec3 target = world.clip(new ClipContext(eye, eye.add(Vec3.directionFromRotation(player.getXRot(), player.getYRot()).scale(128)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).getLocation();
                // Turns the velocity toward the aim point at TOW speed 1.10, with 0.045 passed as
                // the steering amount.
                setDeltaMovement(TowGuidance.steer(getDeltaMovement(), target.subtract(position()), RocketProfile.TOW.speed(), 0.045));
            }
        }
        // Every TOW projectile, guided or not, is held at exactly 1.10 blocks per tick. Near-zero
        // velocity is skipped because normalising it would be undefined.
        if (getDeltaMovement().lengthSqr() > 1e-08) setDeltaMovement(getDeltaMovement().normalize().scale(RocketProfile.TOW.speed()));
        // Flags the entity so the server sends its changed velocity to clients.
        markHurt();
    }

    public RocketEntity(EntityType<? extends RocketEntity> type, Level world) { super(type, world); setNoGravity(false); }
    @Override protected Item getDefaultItem() { return RbgMod.ROCKET; }
    /**
     * Gravity comes from the profile, so RBG and TOW rockets (gravity 0) fly straight.
     */
    @Override protected double getDefaultGravity() { return RocketProfile.of(getItem()).gravity(); }

    @Override public void tick() {
        // Steering runs before super.tick, so this tick's move already uses the new velocity.
        guide();
        super.tick();
        if (level().isClientSide()) {
            Vec3 velocity = getDeltaMovement();
            Vec3 direction = velocity.normalize();
            if (velocity.lengthSqr() > 0.000001) {
                // Ten exhaust puffs are spread along the last tick's path at fractions 0.0 to 0.9,
                // and sparks appear at i = 0, 3, 6 and 9.
                for (int i = 0; i < 10; i++) {
                    boolean prism = getItem().is(RbgMod.RPG7_ROCKET);
                    // Rear offset by type: TOW 1.03, Panzerfaust 0.52, M72 0.34, RPG7 0.15, and
                    // 0.28 for all others.
                    Vec3 tail = RocketTrail.emitter(position(), velocity, i / 10.0, getItem().is(RbgMod.TOW_PROJECTILE) ? 1.03 : getItem().is(RbgMod.PANZERFAUST_PROJECTILE) ? 0.52 : getItem().is(RbgMod.M72_ROCKET) ? 0.34 : prism ? 0.15 : 0.28);
                    level().addParticle(prism ? RbgEffects.RPG7_EXHAUST : RbgEffects.EXHAUST, tail.x, tail.y, tail.z, -direction.x * 0.06, -direction.y * 0.06, -direction.z * 0.06);
                    if (i % 3 == 0) level().addParticle(prism ? RbgEffects.RPG7_SPARK : RbgEffects.SPARK, tail.x, tail.y, tail.z, -direction.x * 0.16, -direction.y * 0.16, -direction.z * 0.16);
                }
            }
        }
        // The server removes the rocket once it outlives its profile lifetime, for example after
        // 100 ticks for RBG.
        if (!level().isClientSide() && tickCount > RocketProfile.of(getItem()).lifetime()) discard();
    }

    @Override protected void onHitEntity(EntityHitResult hit) { super.onHitEntity(hit); if (!level().isClientSide()) directTarget = hit.getEntity(); }
    @Override protected void onHit(HitResult hit) {
        // super.onHit hands entity hits to onHitEntity, so directTarget is already set by this
        // point.
        super.onHit(hit);
        // The isRemoved check keeps an already discarded rocket from exploding a second time.
        if (level().isClientSide() || isRemoved()) return;
        Vec3 impact = hit.getLocation();
        level().explode(this, impact.x, impact.y, impact.z, RocketProfile.of(getItem()).explosionPower(), Level.ExplosionInteraction.TNT);
        if (directTarget != null && directTarget.isAlive()) {
            // clear the hurt cooldown left by the explosion so the direct hit still lands
            int immunity = directTarget.getInvulnerableTime();
            directTarget.setInvulnerableTime(0);
            directTarget.hurtServer((ServerLevel) level(), damageSources().thrown(this, getOwner()), RocketProfile.of(getItem()).directDamage());
            // Restores the larger of the earlier and the new immunity, so the reset never shortens
            // the target's protection.
            directTarget.setInvulnerableTime(Math.max(immunity, directTarget.getInvulnerableTime()));
        }
        RbgEffects.impact((ServerLevel) level(), impact.x, impact.y, impact.z, getItem().is(RbgMod.RPG7_ROCKET));
        discard();
    }
}
