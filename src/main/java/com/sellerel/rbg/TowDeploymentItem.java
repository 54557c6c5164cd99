/*
 * Places a station on the top face of a clicked block and replaces the placing item in hand with a
 * controller linked to that station.
 */
package com.sellerel.rbg;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public final class TowDeploymentItem extends Item {
    public TowDeploymentItem(Properties settings) { super(settings); }
    @Override public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer(); Level world = context.getLevel();
        // Only top-face clicks with a player count; a use with no player fails.
        if (player == null || context.getClickedFace() != Direction.UP) return InteractionResult.FAIL;
        BlockPos pos = context.getClickedPos().above();
        // The box reaches 0.7 past the block on each horizontal side and 2.5 up. For pos
        // (10,64,10), x and z span 9.3 to 11.7 and y spans 64 to 66.5, and any collision there
        // refuses placement.
        if (!world.mayInteract(player, pos) || !world.noCollision(null, new net.minecraft.world.phys.AABB(pos.getX()-.7,pos.getY(),pos.getZ()-.7,pos.getX()+1.7,pos.getY()+2.5,pos.getZ()+1.7))) return InteractionResult.FAIL;
        // Server only. The station faces the player's yaw and records the placer as operator. A
        // creative player's stack is not shrunk, but the hand is replaced by the controller either
        // way.
        if (!world.isClientSide()) { TowEntity station = new TowEntity(RbgMod.TOW_ENTITY, world); station.setPos(net.minecraft.world.phys.Vec3.atBottomCenterOf(pos)); station.setYRot(player.getYRot()); station.setOperator(player.getUUID()); world.addFreshEntity(station); if (!player.getAbilities().instabuild) context.getItemInHand().shrink(1); ItemStack control = new ItemStack(RbgMod.TOW_CONTROL); StackData.of(control).putUuid("Station", station.getUUID()); player.setItemInHand(context.getHand(), control); player.sendOverlayMessage(Component.translatable("message.rocket_launchers.tow_deployed")); }
        return InteractionResult.SUCCESS;
    }
}
