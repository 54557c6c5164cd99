/*
 * Builds the shared fixture for the launcher tests, pairing a server world and player with the
 * client singleton. The constructor loads the mod, lays a floor and links a LocalPlayer to the
 * server player. It also resets the client state that persists across tests, then runs one paired
 * tick. give and tick are how tests change the inventory and advance time in step on both sides.
 */
package com.sellerel.rbg;

import example.Example;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A fresh play: the mod loaded through the example's loader, a server world with a floor, one player at (0.5, 0, 0.5) facing south, and the client linked to it. */
public class Play {
    public final ServerLevel world = new ServerLevel();
    public final ServerPlayer player = new ServerPlayer(world);
    public final Minecraft mc = Minecraft.getInstance();

    public Play() {
        Example.load();
        // The floor spans x and z from -8 to 8 at y -1, so the player at (0.5, 0, 0.5) stands on
        // it.
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) world.blocks.add(new BlockPos(x, -1, z));
        player.setPos(0.5, 0, 0.5);
        world.addFreshEntity(player);
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer(mc.level, player);
        mc.player.setPos(player.position());
        mc.level.addFreshEntity(mc.player);
        // Minecraft.getInstance is shared between tests, so options, keys, screen, partial tick,
        // particles and sent packets are reset here.
        mc.options.setCameraType(CameraType.FIRST_PERSON);
        mc.options.keyAttack.setDown(false);
        mc.gui.setScreen(null);
        mc.getDeltaTracker().partialTick = 0;
        mc.particleEngine.particles.clear();
        TowNetwork.CHANNEL.sent.clear();
        tick(1);
    }

    public ItemStack give(int slot, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        // The inventory receives this same stack, so tests can hold the returned reference and
        // watch its count and flags change.
        player.getInventory().setItem(slot, stack);
        return stack;
    }

    public void tick(int ticks) {
        // Each tick runs the server world before the client, so client code sees that tick's
        // server state.
        for (int i = 0; i < ticks; i++) { world.tick(); mc.tick(); }
    }
}
