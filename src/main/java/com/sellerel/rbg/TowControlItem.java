/*
 * Links a held controller to one deployed station through a UUID stored under "Station" in the
 * stack's data, and lets the player hold use on it to aim. canOperate decides whether the link is
 * live. On the server it looks the station up by UUID, and on the client it scans nearby entities;
 * both need the station within 4 blocks (squared distance 16). use claims the station on the
 * server before starting item use, and onUseTick ends the use as soon as canOperate fails. The
 * station reads this use state each tick to turn and reload.
 */
package com.sellerel.rbg;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Handheld controller linked to a deployed TOW station. */
public final class TowControlItem extends RbgItem {
    /**
     * True only while the entity is using a controller that still passes canOperate; it checks the
     * stack in use, not whatever is in the hand.
     */
    public static boolean isAiming(LivingEntity user) {
        return user.isUsingItem() && user.getUseItem().getItem() instanceof TowControlItem && canOperate(user, user.getUseItem());
    }

    public static boolean canOperate(LivingEntity user, ItemStack stack) {
        // Non-players, dead users, other items and stacks with no linked station are rejected
        // before any world lookup.
        if (!(user instanceof Player) || !user.isAlive() || !stack.is(RbgMod.TOW_CONTROL) || !StackData.present(stack) || !StackData.of(stack).containsUuid("Station")) return false;
        Level world = user.level();
        UUID id = StackData.of(stack).getUuid("Station");
        // The server resolves the exact entity by UUID; 16 is 4 squared, so a station 3 blocks
        // away gives 9 and passes, while one 5 blocks away gives 25 and fails.
        if (!world.isClientSide()) {
            TowEntity tow = station(world, stack);
            return tow != null && !tow.isRemoved() && user.distanceToSqr(tow) <= 16;
        }
        // The client scans a box grown by 4 around the user for a station with the matching UUID,
        // under the same distance limit.
        return !world.getEntitiesOfClass(TowEntity.class, user.getBoundingBox().inflate(4),
                candidate -> !candidate.isRemoved() && candidate.getUUID().equals(id) && user.distanceToSqr(candidate) <= 16).isEmpty();
    }
    public TowControlItem(Properties settings) { super(settings); }
    @Override public RocketProfile profile() { return RocketProfile.TOW; }
    @Override public Item ammunition() { return RbgMod.TOW_ROUND; }
    @Override public void inventoryTick(ItemStack stack, ServerLevel world, Entity entity, EquipmentSlot slot) {}
    /**
     * Returns null on the client, for unlinked stacks, or when the UUID names no entity or names
     * an entity that is not a station.
     */
    public static TowEntity station(Level world, ItemStack stack) { if (!(world instanceof ServerLevel server) || !StackData.present(stack) || !StackData.of(stack).containsUuid("Station")) return null; Entity entity = server.getEntity(StackData.of(stack).getUuid("Station")); return entity instanceof TowEntity tow ? tow : null; }

    @Override
    public InteractionResult use(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client only pre-checks. The server repeats the distance test and also claims the
        // station, which fails while another player in reach is aiming it.
        if (world.isClientSide() && !canOperate(player, stack)) return InteractionResult.FAIL;
        if (!world.isClientSide()) {
            TowEntity tow = station(world, stack);
            if (tow == null || player.distanceToSqr(tow) > 16 || !tow.claim(player)) {
                player.sendOverlayMessage(Component.translatable("message.rocket_launchers.tow_not_ready"));
                return InteractionResult.FAIL;
            }
        }
        // Movement and sprint are cleared before use starts, so the player stands still while
        // aiming; CONSUME keeps the use running.
        player.setDeltaMovement(Vec3.ZERO); player.setSprinting(false); player.startUsingItem(hand); return InteractionResult.CONSUME;
    }

    @Override public void onUseTick(Level world, LivingEntity user, ItemStack stack, int remaining) {
        // Ends the use on the first tick the link breaks.
        if (!canOperate(user, stack)) user.stopUsingItem();
    }
    /**
     * Releasing does nothing; shots go through the Fire payload instead.
     */
    @Override public boolean releaseUsing(ItemStack stack, Level world, LivingEntity user, int remaining) { return false; }
}
