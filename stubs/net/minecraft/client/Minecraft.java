// Stand-in for the game: the one client, with its player, level, options, HUD, particles and renderers.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final List<String> actions = new ArrayList<>();
    private final Window window = new Window(640, 360);
    private final DeltaTracker deltaTracker = new DeltaTracker();
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public static Minecraft getInstance() { return INSTANCE; }
    public Window getWindow() { return window; }
    public DeltaTracker getDeltaTracker() { return deltaTracker; }
    public ItemModelResolver getItemModelResolver() { return itemModelResolver; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    /**
     * Only records an attack and returns true, whereas the game acts on what the crosshair
     * targets.
     */
    public boolean startAttack() { actions.add("attack"); return true; }
    public void continueAttack(boolean leftClick) { if (leftClick) actions.add("break block"); }

    /**
     * Only the Post tick event is posted; Forge also posts a Pre event.
     */
    public void tick() {
        if (level != null) level.tick();
        BusGroup.DEFAULT.post(new TickEvent.ClientTickEvent.Post());
        particleEngine.tick();
    }
}
