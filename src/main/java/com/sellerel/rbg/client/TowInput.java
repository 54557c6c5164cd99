package com.sellerel.rbg.client;

import com.sellerel.rbg.RbgMod;
import com.sellerel.rbg.TowControlItem;
import com.sellerel.rbg.TowNetwork;

import net.minecraft.client.Minecraft;
import net.minecraftforge.network.PacketDistributor;

/** Fires the TOW missile on a fresh attack press while aiming from the control unit; the press is
 *  read here and sent to the server once. */
public final class TowInput {

    /**
     * The attack key state from the previous tick, used to detect a new press.
     */
    private static boolean previous;

    /** True while the player holds a control unit in either hand. */
    public static boolean selected(Minecraft mc) {
        return mc.player != null && (mc.player.getMainHandItem().is(RbgMod.TOW_CONTROL)
                || mc.player.getOffhandItem().is(RbgMod.TOW_CONTROL));
    }

    public static void tick(Minecraft mc) {
        boolean pressed = mc.options.keyAttack.isDown();
        // Fires only on the rising edge, so holding the key sends one packet. Open screens block
        // firing.
        if (mc.gui.screen() == null && pressed && !previous && mc.player != null
                && TowControlItem.isAiming(mc.player)) {
            TowNetwork.CHANNEL.send(new TowNetwork.Fire(), PacketDistributor.SERVER.noArg());
        }
        // Updated every tick, including when no packet is sent, so a press made inside a screen
        // does not fire on close.
        previous = pressed;
    }
}
