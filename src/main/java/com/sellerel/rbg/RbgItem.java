/*
 * Base rocket launcher item. The server keeps its state in the stack's StackData: Loaded, Empty,
 * and a ReloadStart/ReloadUntil window. inventoryTick starts a reload while the launcher is held
 * and unloaded, consumes one round at the profile's insertion tick, and ends the window at
 * reloadTicks. use only begins charging a loaded launcher that is not reloading or on cooldown.
 * releaseUsing fires after at least 5 ticks of holding: it spawns a RocketEntity from a muzzle
 * point beside the eye, aimed at what the player is looking at, clears Loaded, adds a 30-tick
 * cooldown and, when ammo exists, starts the next reload at once. Subclasses override profile and
 * ammunition.
 */
package com.sellerel.rbg;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class RbgItem extends Item {
    /**
     * When true, this launcher uses the RPG7 profile, RPG7 rockets and the RPG7 no-ammo message,
     * and the flag is used for nothing else here.
     */
    public final boolean prism;

    public RbgItem(Properties settings) {
        this(settings, false);
    }

    public RbgItem(Properties settings, boolean prism) {
        super(settings);
        this.prism = prism;
    }

    public RocketProfile profile() {
        return prism ? RocketProfile.RPG7 : RocketProfile.RBG;
    }

    public Item ammunition() {
        return this.prism ? RbgMod.RPG7_ROCKET : RbgMod.ROCKET;
    }

    /**
     * 72000 ticks makes the use practically unlimited. releaseUsing derives how long the button
     * was held by subtracting the remaining ticks from this value.
     */
    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) {
        return 72_000;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.NONE;
    }

    /**
     * Scans the inventory slots in index order and returns the first matching stack itself, so
     * shrinking it removes a round from the inventory. It returns ItemStack.EMPTY when no slot
     * matches.
     */
    private ItemStack ammo(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack candidate = player.getInventory().getItem(i);
            if (candidate.is(ammunition())) return candidate;
        }
        return ItemStack.EMPTY;
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel world, Entity entity, EquipmentSlot slot) {
        if (world.isClientSide() || !(entity instanceof Player player)) return;
        StackData data = StackData.of(stack);
        boolean held = player.getMainHandItem() == stack || player.getOffhandItem() == stack;
        // Switching away from the launcher cancels any reload in progress. Loaded is kept, so a
        // launcher that is already loaded stays loaded.
        if (!held) {
            data.remove("ReloadStart");
            data.remove("ReloadUntil");
        }
        boolean loaded = data.getBoolean("Loaded");
        // A reload starts only when the launcher is held, unloaded and has no pending window, and
        // the player is in creative mode or carries ammo. At game time 1000 the window ends at
        // 1000 + reloadTicks.
        if (held && !loaded && !data.contains("ReloadStart") && (player.getAbilities().instabuild || !ammo(player).isEmpty())) {
            data.putLong("ReloadStart", world.getGameTime());
            data.putLong("ReloadUntil", world.getGameTime() + profile().reloadTicks());
        }
        // Ammo is searched for again at the insertion tick because it may have left the inventory
        // during the window. If it is gone, the window is dropped, and no new reload starts until
        // ammo is present again.
        if (data.contains("ReloadStart") && world.getGameTime() >= data.getLong("ReloadStart")+profile().insertionTick()
                && !loaded) {
            ItemStack ammo = ammo(player);
            if (!player.getAbilities().instabuild && ammo.isEmpty()) {
                data.remove("ReloadStart");
                data.remove("ReloadUntil");
            } else {
                // Creative players load a round without spending any.
                if (!player.getAbilities().instabuild) ammo.shrink(1);
                data.putBoolean("Loaded", true);
                loaded = true;
                world.playSound(null, player.blockPosition(), SoundEvents.ARMOR_EQUIP_IRON.value(),
                        SoundSource.PLAYERS, 0.65f, 0.8f);
            }
        }
        // The window is kept after loading until ReloadUntil passes. While it lasts, use and
        // releaseUsing consult ReloadAnimation.active with the stack and the game time.
        if (data.contains("ReloadUntil") && world.getGameTime() >= data.getLong("ReloadUntil")) {
            data.remove("ReloadStart");
            data.remove("ReloadUntil");
        }
        // The local loaded value is used, so a round inserted on this tick is already reflected in
        // Empty.
        data.putBoolean("Empty", !loaded);
    }

    @Override
    public InteractionResult use(Level world, Player player, InteractionHand hand) {
        // Reloading or cooldown fails silently. Only an unloaded launcher shows the no-ammo
        // message, and only from the server. On success nothing fires here; the shot happens in
        // releaseUsing.
        if (ReloadAnimation.active(player.getItemInHand(hand), world.getGameTime())||player.getCooldowns().isOnCooldown(player.getItemInHand(hand))) {
            return InteractionResult.FAIL;
        } else if (!StackData.of(player.getItemInHand(hand)).getBoolean("Loaded")) {
            if (!world.isClientSide()) {
                player.sendOverlayMessage(Component.translatable(prism
                        ? "message.rocket_launchers.rpg7_no_ammo"
                        : "message.rocket_launchers.no_ammo"));
            }
            return InteractionResult.FAIL;
        }
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level world, LivingEntity user, int remaining) {
        // The held time is getUseDuration minus remaining. For example, remaining 71997 means 3
        // ticks, which is under the 5-tick minimum, so the release does nothing.
        if (world.isClientSide() || !(user instanceof Player player) || getUseDuration(stack, user) - remaining < 5 ||
                player.getCooldowns().isOnCooldown(stack) ||
                !StackData.of(stack).getBoolean("Loaded") || ReloadAnimation.active(stack, world.getGameTime())) {
            return false;
        }
        RocketEntity rocket = new RocketEntity(RbgMod.ROCKET_ENTITY, world);
        rocket.setOwner(player);
        // Panzerfaust and SMAW launchers fire dedicated projectile items, and every other launcher
        // fires its ammunition item.
        rocket.setItem(new ItemStack(this instanceof PanzerfaustItem
                ? RbgMod.PANZERFAUST_PROJECTILE
                : this instanceof SmawItem
                ? RbgMod.SMAW_PROJECTILE
                : ammunition()));
        Vec3 eye = player.getEyePosition();
        Vec3 forward = player.getViewVector(1.0f);
        double yaw = Math.toRadians(player.getYRot());
        // The vector (-cos yaw, 0, -sin yaw) is horizontal and perpendicular to the facing
        // direction and points to the right-hand side; side turns it toward the arm.
        Vec3 sideways=new Vec3(-Math.cos(yaw),0,-Math.sin(yaw));
        // The main hand uses the player's main arm, and the off hand uses the opposite arm.
        HumanoidArm arm = player.getUsedItemHand() == InteractionHand.MAIN_HAND
                ? player.getMainArm()
                : player.getMainArm().getOpposite();
        double side = arm == HumanoidArm.RIGHT ? 1.0 : -1.0;
        // Muzzle sits in front of the eye, shifted toward the arm holding the launcher
        Vec3 spawn = eye.add(forward.scale(1.02))
                .add(sideways.scale(side * 0.375))
                .add(0.0, 0.05, 0.0);
        // If a block lies between the eye and the muzzle point, the spawn point is moved 0.05 back
        // along the view from the hit point, so the rocket does not start inside the block.
        HitResult obstruction = world.clip(new ClipContext(
                eye, spawn, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (obstruction.getType() != HitResult.Type.MISS) {
            spawn = obstruction.getLocation().subtract(forward.scale(0.05));
        }
        // The aim point is 64 blocks along the view, or the first block hit before that. Aiming
        // from the offset muzzle toward this point makes the rocket converge on the crosshair.
        Vec3 pos = eye.add(forward.scale(64));
        HitResult view = world.clip(new ClipContext(
                eye, pos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        Vec3 target = view.getLocation();
        Vec3 direction = target.subtract(spawn).normalize();
        rocket.setPos(spawn);
        // Speed comes from the profile attached to the stack, and the zero inaccuracy means no
        // random spread.
        rocket.shoot(direction.x, direction.y, direction.z, RocketProfile.of(stack).speed(), 0);
        world.addFreshEntity(rocket);
        StackData.of(stack).putBoolean("Loaded", false);
        player.getCooldowns().addCooldown(stack, 30);
        StackData.of(stack).putBoolean("Empty", true);
        // This repeats inventoryTick's start condition so the next reload begins on the firing
        // tick. M72 launchers are excluded because they never reload.
        if (!(this instanceof M72Item) && (player.getAbilities().instabuild || !ammo(player).isEmpty())) {
            StackData.of(stack).putLong("ReloadStart", world.getGameTime());
            StackData.of(stack).putLong("ReloadUntil", world.getGameTime() + profile().reloadTicks());
        }
        world.playSound(null, player.blockPosition(), SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.PLAYERS, 1.0f, 0.65f);
        return true;
    }
}
