// Stand-in for the game: an entity with position, motion, rotation, synced data and save data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Movement, saving and state are much thinner than in the game: move adds the vector with no
 * collision, load and saveWithoutId run only the subclass hooks and keep no position, motion or
 * UUID, tick only stores the last rotation and counts down hurt immunity, getViewVector ignores
 * the partial tick, isInvisible is always false and markHurt does nothing.
 */
public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    protected final SynchedEntityData entityData;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO, deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    public float yRotO, xRotO;
    public int tickCount;
    public int invulnerableTime;
    private boolean removed, noGravity, sprinting, shiftKeyDown;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(ValueInput input);
    protected abstract void addAdditionalSaveData(ValueOutput output);
    public void saveWithoutId(ValueOutput output) { addAdditionalSaveData(output); }
    public void load(ValueInput input) { readAdditionalSaveData(input); }

    public void tick() {
        yRotO = yRot;
        xRotO = xRot;
        if (invulnerableTime > 0) invulnerableTime--;
    }

    public Level level() { return level; }
    public EntityType<?> getType() { return type; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public void setPos(Vec3 pos) { position = pos; }
    public void setPos(double x, double y, double z) { setPos(new Vec3(x, y, z)); }
    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }
    public void move(Vec3 movement) { setPos(position.add(movement)); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public float getYRot() { return yRot; }
    public void setYRot(float yaw) { yRot = yaw; }
    public float getXRot() { return xRot; }
    public void setXRot(float pitch) { xRot = pitch; }
    public float getEyeHeight() { return type.height * 0.85F; }
    public Vec3 getEyePosition() { return position.add(0, getEyeHeight(), 0); }
    public Vec3 getViewVector(float delta) { return Vec3.directionFromRotation(xRot, yRot); }
    public AABB getBoundingBox() { return new AABB(getX() - type.width / 2, getY(), getZ() - type.width / 2, getX() + type.width / 2, getY() + type.height, getZ() + type.width / 2); }
    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(new Vec3(x, y, z)); }
    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    public boolean isAlive() { return !removed; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean value) { noGravity = value; }
    protected double getDefaultGravity() { return 0; }
    public double getGravity() { return noGravity ? 0 : getDefaultGravity(); }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean value) { sprinting = value; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean value) { shiftKeyDown = value; }
    public boolean isInvisible() { return false; }
    public int getInvulnerableTime() { return invulnerableTime; }
    public void setInvulnerableTime(int ticks) { invulnerableTime = ticks; }
    public void markHurt() {}
    public boolean isPickable() { return false; }
    public boolean canBeCollidedWith(Entity other) { return false; }
    public boolean hurtServer(ServerLevel world, DamageSource source, float amount) { return false; }
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) { return InteractionResult.PASS; }
    public DamageSources damageSources() { return new DamageSources(); }
    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity serverEntity) { return new ClientboundAddEntityPacket(this, serverEntity); }
    @Override public String toString() { return getClass().getSimpleName() + " at " + position; }
}
