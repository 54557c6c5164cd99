/*
 * Models a stationary launcher that one operator at a time aims through a linked controller. Each
 * server tick it forgets a finished rocket, follows the operator's yaw and clamped pitch while
 * they aim, and runs a reload timer that takes one round from the operator's inventory, or none in
 * creative. fire checks readiness, traces the barrel for blocks, spawns a guided rocket and tracks
 * it, so the station stays busy until that rocket is gone. The loaded flag and reload start are
 * synced to clients. The operator and loaded flag are saved, but the reload timer is not.
 */
package com.sellerel.rbg;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Deployable TOW launcher station operated through a linked control item. */
public final class TowEntity extends Entity {
    /**
     * Synced flag for whether a round is in the tube.
     */
    private static final EntityDataAccessor<Boolean> LOADED = SynchedEntityData.defineId(TowEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Game time when reloading began, or -1 when no reload is running.
     */
    private static final EntityDataAccessor<Long> RELOAD = SynchedEntityData.defineId(TowEntity.class, EntityDataSerializers.LONG);
    /**
     * Player allowed to aim and fire; set by deployment or claim and saved with the entity.
     */
    private UUID operator;
    /**
     * Last fired rocket. It is not saved, so a station that has just been loaded is not busy.
     */
    private UUID activeRocket;

    public TowEntity(EntityType<? extends TowEntity> type, Level world) { super(type, world); setNoGravity(true); }
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(LOADED, false); builder.define(RELOAD, -1L); }
    public boolean isLoaded() { return entityData.get(LOADED); }
    public long reloadStart() { return entityData.get(RELOAD); }
    public void setOperator(UUID id) { operator = id; }
    /**
     * Busy only on the server, and only while the tracked UUID still resolves to a RocketEntity
     * that is not removed; on the client this is always false.
     */
    public boolean isBusy() { return activeRocket != null && level() instanceof ServerLevel server && server.getEntity(activeRocket) instanceof RocketEntity rocket && !rocket.isRemoved(); }
    /**
     * Operator match plus 4-block reach, the same 16 squared limit the controller uses.
     */
    public boolean controls(Player player) { return operator != null && operator.equals(player.getUUID()) && player.distanceToSqr(this) <= 16.0D; }
    /**
     * Refuses only when a different operator is still in reach and using any item. Otherwise the
     * caller becomes operator, so an absent or idle operator is replaced.
     */
    public boolean claim(Player player) {
        Player old = operator == null ? null : level().getPlayerByUUID(operator);
        if (old != null && old != player && controls(old) && old.isUsingItem()) return false;
        operator = player.getUUID(); return true;
    }
    /**
     * Checks only the two hands for a controller linked to this station.
     */
    private boolean holdsControl(Player player) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (stack.is(RbgMod.TOW_CONTROL) && StackData.present(stack) && StackData.of(stack).containsUuid("Station") && StackData.of(stack).getUuid("Station").equals(getUUID())) return true;
        }
        return false;
    }
    /**
     * Returns the first round stack found, or EMPTY; callers shrink that stack in place.
     */
    private ItemStack reserve(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) { ItemStack s = player.getInventory().getItem(i); if (s.is(RbgMod.TOW_ROUND)) return s; }
        return ItemStack.EMPTY;
    }

    @Override public void tick() {
        // All logic runs on the server; clients see only the synced fields.
        super.tick(); if (level().isClientSide()) return;
        if (!isBusy()) activeRocket = null;
        Player player = operator == null ? null : level().getPlayerByUUID(operator);
        // Ready needs a live operator in reach who holds this station's controller in a hand.
        boolean ready = player != null && player.isAlive() && controls(player) && holdsControl(player);
        // Pitch is clamped to 35 degrees either way, so a player pitch of 60 aims the tube at 35.
        if (ready && player.isUsingItem() && player.getUseItem().is(RbgMod.TOW_CONTROL)) { setYRot(player.getYRot()); setXRot(Mth.clamp(player.getXRot(), -35.0F, 35.0F)); }
        // Losing readiness, or having a rocket in flight, cancels the reload, so the timer later
        // starts again from zero.
        if (!ready || isBusy()) { if (reloadStart() >= 0) entityData.set(RELOAD, -1L); return; }
        if (!isLoaded()) {
            // A reload starts only if a round is present or the player is in creative. The round
            // is rechecked and taken once time minus start reaches reloadTicks; if it is gone by
            // then, the timer resets and the next tick tries again.
            if (reloadStart() < 0) { if (player.getAbilities().instabuild || !reserve(player).isEmpty()) entityData.set(RELOAD, level().getGameTime()); }
            else if (level().getGameTime() - reloadStart() >= RocketProfile.TOW.reloadTicks()) { ItemStack ammo = reserve(player); if (player.getAbilities().instabuild || !ammo.isEmpty()) { if (!player.getAbilities().instabuild) ammo.shrink(1); entityData.set(LOADED, true); level().playSound(null, getX(), getY(), getZ(), SoundEvents.ARMOR_EQUIP_IRON.value(), SoundSource.PLAYERS, .8F, .65F); } entityData.set(RELOAD, -1L); }
        }
    }

    /**
     * The muzzle is 1.17 up to the pivot, 0.284 back along the flat heading, 1.422 along the aim
     * and 0.284 along the aim's up vector. At pitch 0 that sits 1.138 ahead and 1.454 above the
     * base.
     */
    public Vec3 muzzle() {
        Vec3 flat = Vec3.directionFromRotation(0.0F, getYRot()); Vec3 forward = Vec3.directionFromRotation(getXRot(), getYRot()); Vec3 up = flat.scale(Math.sin(Math.toRadians(getXRot()))).add(0.0D, Math.cos(Math.toRadians(getXRot())), 0.0D);
        return position().add(0.0D,1.17D,0.0D).subtract(flat.scale(.284D)).add(forward.scale(1.422D)).add(up.scale(.284D));
    }
    /**
     * Steps back 1.422 along the aim to the rocket's spawn point.
     */
    public Vec3 launchOrigin() { return muzzle().subtract(Vec3.directionFromRotation(getXRot(), getYRot()).scale(1.422D)); }
    public boolean fire(Player player) {
        // Fires only on the server, only for the in-reach operator aiming with a controller, and
        // only when the station is loaded and idle.
        if (level().isClientSide() || !controls(player) || !isLoaded() || isBusy() || !player.isUsingItem() || !player.getUseItem().is(RbgMod.TOW_CONTROL)) return false;
        // Takes the shooter's aim at the moment of firing rather than the aim from the last tick.
        setYRot(player.getYRot()); setXRot(Mth.clamp(player.getXRot(), -35.0F, 35.0F)); Vec3 muzzle = muzzle(), forward = Vec3.directionFromRotation(getXRot(), getYRot());
        // Traces blocks from the pivot to the muzzle; any hit refuses the shot and keeps the round
        // loaded.
        net.minecraft.world.phys.BlockHitResult obstruction = level().clip(new net.minecraft.world.level.ClipContext(position().add(0.0D,1.17D,0.0D), muzzle, net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, this));
        if (obstruction.getType() != net.minecraft.world.phys.HitResult.Type.MISS) { player.sendOverlayMessage(Component.translatable("message.rocket_launchers.tow_obstructed")); return false; }
        // The rocket is guided by this station's UUID, and activeRocket keeps the station busy and
        // reloads blocked until the rocket is gone.
        RocketEntity rocket = new RocketEntity(RbgMod.ROCKET_ENTITY, level()); rocket.setOwner(player); rocket.setItem(new ItemStack(RbgMod.TOW_PROJECTILE)); rocket.setPos(launchOrigin()); rocket.setDeltaMovement(forward.scale(RocketProfile.TOW.speed())); rocket.guideFrom(getUUID()); level().addFreshEntity(rocket); activeRocket = rocket.getUUID(); entityData.set(LOADED, false);
        // Backblast uses 12 points that start 2.5 behind the muzzle and step 0.09 further back
        // each, ending 3.49 behind.
        if (level() instanceof ServerLevel world) { Vec3 rear = muzzle.subtract(forward.scale(2.5)); for (int i=0;i<12;i++) { Vec3 point = rear.subtract(forward.scale(i*0.09)); world.sendParticles(RbgEffects.EXHAUST, point.x, point.y, point.z, 3, .07,.07,.07, .025); world.sendParticles(RbgEffects.SPARK, point.x, point.y, point.z, 1, .04,.04,.04,.04); } }
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.PLAYERS, 1.5F, 0.5F); return true;
    }

    @Override public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        // Clients report success without acting; the server decides.
        if (level().isClientSide()) return InteractionResult.SUCCESS;
        // Sneak-use packs the station up, except while a rocket is in flight.
        if (player.isShiftKeyDown()) {
            if (isBusy()) return InteractionResult.FAIL;
            // Removes linked controllers from every online player's inventory, not just the
            // clicker's.
            for (Player p : level().players()) for (int i = 0; i < p.getInventory().getContainerSize(); i++) { ItemStack s = p.getInventory().getItem(i); if (s.is(RbgMod.TOW_CONTROL) && StackData.present(s) && StackData.of(s).containsUuid("Station") && StackData.of(s).getUuid("Station").equals(getUUID())) p.getInventory().setItem(i, ItemStack.EMPTY); }
            // The deploy item, plus the round if one is loaded, goes to the clicker before the
            // entity is removed.
            player.getInventory().placeItemBackInInventory(new ItemStack(RbgMod.TOW), Prediction.SERVER_ONLY); if (isLoaded()) player.getInventory().placeItemBackInInventory(new ItemStack(RbgMod.TOW_ROUND), Prediction.SERVER_ONLY); discard(); return InteractionResult.SUCCESS;
        }
        // Plain use takes over as operator and fails while another player is aiming.
        if (!claim(player)) return InteractionResult.FAIL;
        // Using the station with its own controller in hand acts like using the controller.
        if (player.getItemInHand(hand).is(RbgMod.TOW_CONTROL) && TowControlItem.station(level(), player.getItemInHand(hand)) == this) return RbgMod.TOW_CONTROL.use(level(), player, hand);
        // A player who already carries a linked controller gets no second one.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) { ItemStack existing = player.getInventory().getItem(i); if (existing.is(RbgMod.TOW_CONTROL) && StackData.present(existing) && StackData.of(existing).containsUuid("Station") && StackData.of(existing).getUuid("Station").equals(getUUID())) return InteractionResult.SUCCESS; }
        // Otherwise a new linked controller goes into an empty hand, or into the inventory when
        // that hand is occupied.
        ItemStack control = new ItemStack(RbgMod.TOW_CONTROL); StackData.of(control).putUuid("Station", getUUID()); if (player.getItemInHand(hand).isEmpty()) player.setItemInHand(hand, control); else if (!holdsControl(player)) player.getInventory().placeItemBackInInventory(control, Prediction.SERVER_ONLY); return InteractionResult.SUCCESS;
    }
    /**
     * Rejects all damage, so sneak-use is how players remove it.
     */
    @Override public boolean hurtServer(ServerLevel world, DamageSource source, float amount) { return false; }
    @Override public boolean isPickable() { return true; }
    @Override public boolean canBeCollidedWith(Entity other) { return !isRemoved(); }
    /**
     * The reload timer is reset on load, so any reload restarts from zero.
     */
    @Override protected void readAdditionalSaveData(net.minecraft.world.level.storage.ValueInput input) { entityData.set(LOADED, input.getBooleanOr("Loaded", false)); entityData.set(RELOAD, -1L); operator = input.read("Operator", UUIDUtil.CODEC).orElse(null); }
    @Override protected void addAdditionalSaveData(net.minecraft.world.level.storage.ValueOutput output) { output.putBoolean("Loaded", isLoaded()); if (operator != null) output.store("Operator", UUIDUtil.CODEC, operator); }
    @Override public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity serverEntity) { return new ClientboundAddEntityPacket(this, serverEntity); }
}
