/*
 * A single-use launcher that must be held for 30 ticks to deploy, after which it counts as loaded
 * unless it has already fired. The deployment timer and the Deployed, Loaded, Spent and Empty
 * flags live in the stack's StackData and are advanced only by this inventoryTick, which replaces
 * the base-class reload entirely. Firing is delegated to RbgItem, and this class then marks the
 * tube Spent so it never reloads. extension turns the same timer into an eased 0-based progress
 * value for animation.
 */
package com.sellerel.rbg;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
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
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public final class M72Item extends RbgItem {
    public M72Item(Properties settings) {
        super(settings);
    }

    @Override
    public Item ammunition() {
        return RbgMod.M72_ROCKET;
    }

    @Override
    public RocketProfile profile() {
        return RocketProfile.M72;
    }

    /**
     * Progress is the elapsed ticks plus the partial tick, divided by 30, then passed through
     * ReloadAnimation.ease; for example, a start at 100 with now 115 and delta 0.5 gives 15.5 / 30
     * ≈ 0.517 before easing. It returns 0 when there is no data or deployment has not started.
     */
    public static float extension(ItemStack stack, long now, float delta) {
        StackData data = StackData.of(stack);
        if (data == null || !data.contains("DeployStart")) return 0.0f;
        // Deployment takes 30 ticks
        return ReloadAnimation.ease((now - data.getLong("DeployStart") + delta) / 30.0F);
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel world, Entity entity, EquipmentSlot slot) {
        // Only the server advances deployment, and only for players.
        if (world.isClientSide() || !(entity instanceof Player player)) return;
        StackData data = StackData.of(stack);
        // The stack counts as held only when this exact stack object is in one of the player's
        // hands.
        boolean held = player.getMainHandItem() == stack || player.getOffhandItem() == stack;
        // Stowing the launcher before it finishes deploying discards the start time, so the 30
        // ticks restart the next time it is held. Once the launcher is Deployed, DeployStart is
        // kept.
        if (!held && !data.getBoolean("Deployed")) {
            data.remove("DeployStart");
            return;
        }
        if (held && !data.contains("DeployStart")) {
            data.putLong("DeployStart", world.getGameTime());
        }
        // With DeployStart 200, the launcher becomes deployed at game time 230. Loaded is granted
        // only if the tube is not Spent, so a fired M72 stays empty even though it remains
        // deployed.
        if (held && !data.getBoolean("Deployed") && world.getGameTime() >= data.getLong("DeployStart") + 30L) {
            data.putBoolean("Deployed", true);
            if (!data.getBoolean("Spent")) data.putBoolean("Loaded", true);
        }
        // Empty is rewritten from Loaded on every tick, whether or not the launcher is held.
        data.putBoolean("Empty", !data.getBoolean("Loaded"));
    }

    @Override
    public InteractionResult use(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        StackData data = StackData.of(stack);
        // Use is refused until the launcher is both deployed and loaded. The spent message is sent
        // only on the server, and only for a tube that has already fired.
        if (!data.getBoolean("Deployed") || !data.getBoolean("Loaded")) {
            if (!world.isClientSide() && data.getBoolean("Spent")) {
                player.sendOverlayMessage(Component.translatable("message.rocket_launchers.m72_spent"));
            }
            return InteractionResult.FAIL;
        }
        return super.use(world, player, hand);
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level world, LivingEntity user, int remaining) {
        boolean loaded = StackData.of(stack).getBoolean("Loaded");
        boolean fired = super.releaseUsing(stack, world, user, remaining);
        // Loaded is read before and after the base release because the base method returns early
        // without clearing it. Only a true-to-false change, meaning a rocket actually left, marks
        // the tube Spent.
        if (!world.isClientSide() && loaded && !StackData.of(stack).getBoolean("Loaded")) {
            StackData.of(stack).putBoolean("Spent", true);
        }
        return fired;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag type) {
        tooltip.accept(Component.translatable("tooltip.rocket_launchers.m72")
                .withStyle(ChatFormatting.GRAY));
    }
}
