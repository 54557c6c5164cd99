// Stand-in for the game and Forge loading the mod, and the example play: a player shoots an RBG rocket at a wall.
package example;

import java.lang.reflect.Method;
import java.util.List;

import com.sellerel.rbg.RbgClient;
import com.sellerel.rbg.RbgMod;
import com.sellerel.rbg.ReloadAnimation;
import com.sellerel.rbg.StackData;
import com.sellerel.rbg.TowNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class Example {
    public static List<Item> combatTab;

    /** Loads the mod as Forge does, once per run. */
    public static synchronized void load() {
        if (combatTab != null) return;
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        new RbgMod(context);
        BusGroup bus = context.getModBusGroup();
        // Posts registration for only these three registries, whereas Forge fires a RegisterEvent
        // for every registry.
        bus.post(new RegisterEvent(Registries.ITEM));
        bus.post(new RegisterEvent(Registries.ENTITY_TYPE));
        bus.post(new RegisterEvent(Registries.PARTICLE_TYPE));
        // Fills only the combat tab, whereas the game fires this event for each creative tab it
        // builds.
        combatTab = bus.post(new BuildCreativeModeTabContentsEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("combat")))).entries;
        bus.post(new FMLCommonSetupEvent());
        // Registers every public @SubscribeEvent method of RbgClient as a static listener for its
        // first parameter type. It ignores the annotation's side and bus settings, which Forge
        // honours.
        if (RbgClient.class.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
            for (Method method : RbgClient.class.getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class)) bus.bus(method.getParameterTypes()[0]).addListener(event -> {
                    try { method.invoke(null, event); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
                });
            }
        }
        bus.post(new EntityRenderersEvent.RegisterRenderers());
        bus.post(new RegisterParticleProvidersEvent());
    }

    public static void main(String[] args) {
        load();
        Minecraft mc = Minecraft.getInstance();
        System.out.println("items: " + BuiltInRegistries.ITEM.entries.keySet());
        System.out.println("entity types: " + BuiltInRegistries.ENTITY_TYPE.entries.keySet());
        System.out.println("particle types: " + BuiltInRegistries.PARTICLE_TYPE.entries.keySet());
        System.out.println("combat tab: " + combatTab.stream().map(BuiltInRegistries.ITEM::getKey).toList());
        System.out.println("renderers: " + mc.getEntityRenderDispatcher().renderers.size() + ", particle providers: " + mc.particleEngine.providers.size());

        ServerLevel world = new ServerLevel();
        for (int x = -4; x <= 4; x++) {
            for (int z = -2; z <= 12; z++) world.blocks.add(new BlockPos(x, -1, z));
            for (int y = 0; y < 4; y++) world.blocks.add(new BlockPos(x, y, 12));
        }
        ServerPlayer player = new ServerPlayer(world);
        player.setPos(0.5, 0, 0.5);
        world.addFreshEntity(player);
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer(mc.level, player);
        mc.level.addFreshEntity(mc.player);
        ItemStack rbg = new ItemStack(RbgMod.RBG);
        player.getInventory().setItem(0, rbg);
        player.getInventory().setItem(1, new ItemStack(RbgMod.ROCKET, 2));
        System.out.println("player at " + player.position() + " facing south, wall at z=12, holding " + rbg + " with 2 rockets");

        int ticks = 0;
        while (!(StackData.of(rbg).getBoolean("Loaded") && !ReloadAnimation.active(rbg, world.getGameTime())) && ticks < 100) ticks += tick(world, mc);
        System.out.println("tick " + ticks + ": loaded, sounds " + world.sounds);
        System.out.println("use: " + rbg.use(world, player, InteractionHand.MAIN_HAND));
        for (int i = 0; i < 10; i++) ticks += tick(world, mc);
        player.releaseUsingItem();
        System.out.println("tick " + ticks + ": released, " + world.entities.get(world.entities.size() - 1) + ", sounds " + world.sounds);
        while (world.explosions.isEmpty() && ticks < 200) ticks += tick(world, mc);
        System.out.println("tick " + ticks + ": explosions " + world.explosions);
        System.out.println("packets " + TowNetwork.CHANNEL.sent + ", client particles " + mc.particleEngine.particles.size());
        System.out.println("overlay messages " + player.overlayMessages + ", inventory " + player.getInventory().getItem(0) + ", " + player.getInventory().getItem(1));
    }

    private static int tick(ServerLevel world, Minecraft mc) {
        world.tick();
        mc.tick();
        return 1;
    }
}
