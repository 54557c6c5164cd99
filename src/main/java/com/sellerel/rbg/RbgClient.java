/*
 * Client-side event subscriber for the rocket_launchers mod. It registers renderers for the tow
 * and rocket entities, delegates particle provider setup to ExplosionEffects, and drives aim
 * animation and tow input at the end of every client tick. When the rbg.nativeVisual system
 * property is true, each tick also calls QA classes found by name through reflection. The install
 * hook runs once, before the first per-tick step.
 */
package com.sellerel.rbg;

import com.sellerel.rbg.client.AimAnimation;
import com.sellerel.rbg.client.ExplosionEffects;
import com.sellerel.rbg.client.RocketRenderer;
import com.sellerel.rbg.client.TowInput;
import com.sellerel.rbg.client.TowRenderer;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rocket_launchers", value = Dist.CLIENT)
public final class RbgClient {
    /**
     * Records whether TowVisualVerification.install has already been called, so it runs only once
     * per client session.
     */
    private static boolean visualStarted;

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(RbgMod.TOW_ENTITY, TowRenderer::new);
        event.registerEntityRenderer(RbgMod.ROCKET_ENTITY, RocketRenderer::new);
    }

    @SubscribeEvent
    public static void particles(RegisterParticleProvidersEvent event) {
        ExplosionEffects.register(event);
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Optional QA hooks, loaded reflectively only when the system property is set
        if (Boolean.getBoolean("rbg.nativeVisual")) {
            try {
                if (!visualStarted) {
                    visualStarted = true;
                    Class.forName("com.sellerel.rbg.qa.TowVisualVerification").getMethod("install").invoke(null);
                }
                Class.forName("com.sellerel.rbg.qa.QaClientEvents").getMethod("clientStep", Minecraft.class).invoke(null, mc);
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }
        // These run on every client tick, whether or not the QA hooks are enabled.
        AimAnimation.tick(mc);
        TowInput.tick(mc);
    }
}
