/*
 * Registers this mod's items, entity types and particle effects on the Forge mod bus, and adds the
 * usable items to the vanilla combat creative tab. The constructor wires the listeners. register
 * then fills the public static Item and EntityType fields as each registry event arrives, so these
 * fields stay null until registration has run. Other classes, such as RocketProfile and
 * RocketEntity, compare stacks against these fields afterwards. Each item path is used both for
 * the item's own id and for its registry entry.
 */
package com.sellerel.rbg;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

@Mod(RbgMod.ID)
public class RbgMod {
    /**
     * Namespace for every identifier built here, covering item and entity ids.
     */
    public static final String ID = "rocket_launchers";
    public static Item TOW;
    public static Item TOW_CONTROL;
    public static Item TOW_ROUND;
    public static Item TOW_PROJECTILE;
    public static EntityType<TowEntity> TOW_ENTITY;
    public static Item ROCKET;
    public static Item RPG7_ROCKET;
    public static Item PANZERFAUST_ROUND;
    public static Item PANZERFAUST_PROJECTILE;
    public static Item PANZERFAUST;
    public static Item SMAW_ROCKET;
    public static Item SMAW_PROJECTILE;
    public static Item SMAW;
    public static Item M72;
    public static Item M72_ROCKET;
    public static Item RPG7;
    public static Item RBG;
    public static EntityType<RocketEntity> ROCKET_ENTITY;

    /**
     * Builds properties whose item id is the given path in this namespace. register passes the
     * same path to event.register, so the item's id and its registry name agree.
     */
    private static Item.Properties settings(String path) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, path)));
    }

    /**
     * True for any stack whose item is an RbgItem or a subclass of it, such as SmawItem.
     */
    public static boolean isLauncher(ItemStack stack) {
        return stack.getItem() instanceof RbgItem;
    }

    public RbgMod(FMLJavaModLoadingContext context) {
        RegisterEvent.getBus(context.getModBusGroup()).addListener(this::register);
        BuildCreativeModeTabContentsEvent.BUS.addListener(this::creative);
        TowNetwork.register();
        // Setup work is queued to run later. Only when the JVM system property rbg.nativeVerify is
        // "true" does it look up QaEvents by name and call its static install method. Any
        // reflection failure becomes an IllegalStateException, so setup fails instead of going on
        // silently.
        FMLCommonSetupEvent.getBus(context.getModBusGroup()).addListener(e -> e.enqueueWork(() -> {
            if (Boolean.getBoolean("rbg.nativeVerify")) {
                try { Class.forName("com.sellerel.rbg.qa.QaEvents").getMethod("install").invoke(null); }
                catch (Exception ex) { throw new IllegalStateException(ex); }
            }
        }));
    }

    /**
     * Called once per registry, and the key check picks which group to register, so each field is
     * set during its own registry's event. Stack sizes are 1 for launchers and the control, 4 for
     * TOW rounds, 8 for Panzerfaust rounds and SMAW rockets, and 16 for plain and RPG7 rockets.
     * Projectile items keep the default stack size.
     */
    private void register(RegisterEvent event) {
        if (event.getRegistryKey().equals(Registries.ITEM)) {
            TOW = new TowDeploymentItem(settings("tow").stacksTo(1));
            event.register(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "tow"), () -> TOW);
            TOW_CONTROL = new TowControlItem(settings("tow_control").stacksTo(1));
            event.register(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "tow_control"), () -> TOW_CONTROL);
            TOW_ROUND = new Item(settings("tow_round").stacksTo(4));
            event.register(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "tow_round"), () -> TOW_ROUND);
            TOW_PROJECTILE = new Item(settings("tow_projectile"));
            event.register(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "tow_projectile"), () -> TOW_PROJECTILE);
            ROCKET = new RocketItem(settings("rocket").stacksTo(16), false);
            event.register(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "rocket"), () -> ROCKET);
            RPG7_ROCKET = new RocketItem(settings("rpg7_rocket").stacksTo(16), true);
            event.register(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "rpg7_rocket"), () -> RPG7_ROCKET);
            PANZERFAUST_ROUND = new Item(settings("panzerfaust3_round").stacksTo(8));
            event.register(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "panzerfaust3_round"), () -> PANZERFAUST_ROUND);
            PANZERFAUST_PROJECTILE = new Item(settings("panzerfaust3_projectile"));
            event.register(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "panzerfaust3_projectile"), () -> PANZERFAUST_PROJECTILE);
            PANZERFAUST = new PanzerfaustItem(settings("panzerfaust3").stacksTo(1));
            event.register(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "panzerfaust3"), () -> PANZERFAUST);
            SMAW_ROCKET = new RocketItem(settings("smaw_rocket").stacksTo(8), false);
            event.register(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "smaw_rocket"), () -> SMAW_ROCKET);
            SMAW_PROJECTILE = new Item(settings("smaw_projectile"));
            event.register(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "smaw_projectile"), () -> SMAW_PROJECTILE);
            SMAW = new SmawItem(settings("smaw").stacksTo(1));
            event.register(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "smaw"), () -> SMAW);
            M72 = new M72Item(settings("m72").stacksTo(1));
            event.register(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "m72"), () -> M72);
            M72_ROCKET = new Item(settings("m72_rocket"));
            event.register(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "m72_rocket"), () -> M72_ROCKET);
            RPG7 = new RbgItem(settings("rpg7").stacksTo(1), true);
            event.register(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "rpg7"), () -> RPG7);
            RBG = new RbgItem(settings("rbg").stacksTo(1));
            event.register(Registries.ITEM, Identifier.fromNamespaceAndPath(ID, "rbg"), () -> RBG);
        } else if (event.getRegistryKey().equals(Registries.ENTITY_TYPE)) {
            // The TOW station is a 2.5 by 2.8 box, tracked up to 96 blocks away and updated every
            // tick.
            TOW_ENTITY = EntityType.Builder.of(TowEntity::new, MobCategory.MISC)
                .sized(2.5F, 2.8F).clientTrackingRange(96).updateInterval(1)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath(ID, "tow_station")));
            event.register(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath(ID, "tow_station"), () -> TOW_ENTITY);
        // The rocket uses a small 0.35 hitbox, and an update interval of 1 sends its position to
        // clients every tick.
        ROCKET_ENTITY = EntityType.Builder.of(RocketEntity::new, MobCategory.MISC)
            .sized(0.35F, 0.35F).clientTrackingRange(96).updateInterval(1)
            .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath(ID, "rocket")));
        event.register(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath(ID, "rocket"), () -> ROCKET_ENTITY);
        } else if (event.getRegistryKey().equals(Registries.PARTICLE_TYPE)) {
            // Particle types are registered by RbgEffects inside the same event.
            RbgEffects.register(event);
        }
    }

    private void creative(BuildCreativeModeTabContentsEvent event) {
        // Only the vanilla combat tab receives items.
        if (event.getTabKey().identifier().equals(Identifier.withDefaultNamespace("combat"))) {
            // Twelve items are added in this order. TOW_CONTROL, TOW_PROJECTILE,
            // PANZERFAUST_PROJECTILE and SMAW_PROJECTILE are left out of the tab.
            for (Item item : new Item[]{TOW, TOW_ROUND, PANZERFAUST, PANZERFAUST_ROUND, RBG, ROCKET, RPG7, RPG7_ROCKET, M72, M72_ROCKET, SMAW, SMAW_ROCKET}) event.accept(item);
        }
    }
}
