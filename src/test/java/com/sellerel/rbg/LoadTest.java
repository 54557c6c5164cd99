/*
 * Checks what Example.load registers for the mod and that the common-setup event behaves by a
 * system property. Registry keys must all be in the mod's namespace. The paths are compared
 * sorted, while the creative tab contents are compared in insertion order. The network channel and
 * client renderer and particle provider counts are read from the same loaded state.
 */
package com.sellerel.rbg;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

import example.Example;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;

class LoadTest {
    private static List<String> paths(java.util.Collection<Identifier> ids) {
        // Fails on the first id outside the mod namespace before returning the sorted paths.
        ids.forEach(id -> assertEquals(RbgMod.ID, id.getNamespace()));
        return ids.stream().map(Identifier::getPath).sorted().toList();
    }

    @Test
    void loadsItemsEntitiesParticlesTabChannelAndClient() {
        Example.load();
        assertEquals(List.of("m72", "m72_rocket", "panzerfaust3", "panzerfaust3_projectile", "panzerfaust3_round", "rbg", "rocket", "rpg7", "rpg7_rocket",
                "smaw", "smaw_projectile", "smaw_rocket", "tow", "tow_control", "tow_projectile", "tow_round"), paths(BuiltInRegistries.ITEM.entries.keySet()));
        assertEquals(List.of("rocket", "tow_station"), paths(BuiltInRegistries.ENTITY_TYPE.entries.keySet()));
        assertEquals(List.of("exhaust", "flash", "ring", "rpg7_dust", "rpg7_exhaust", "rpg7_flash", "rpg7_ring", "rpg7_spark", "smoke", "spark"),
                paths(BuiltInRegistries.PARTICLE_TYPE.entries.keySet()));
        assertEquals(List.of(RbgMod.TOW, RbgMod.TOW_ROUND, RbgMod.PANZERFAUST, RbgMod.PANZERFAUST_ROUND, RbgMod.RBG, RbgMod.ROCKET, RbgMod.RPG7,
                RbgMod.RPG7_ROCKET, RbgMod.M72, RbgMod.M72_ROCKET, RbgMod.SMAW, RbgMod.SMAW_ROCKET), Example.combatTab);
        // Fire uses id 0 from client to server and Impact uses id 1 from server to client;
        // ClientTest relies on both ids.
        assertEquals(0, TowNetwork.CHANNEL.messages.get(TowNetwork.Fire.class).id);
        assertEquals(NetworkDirection.PLAY_TO_SERVER, TowNetwork.CHANNEL.messages.get(TowNetwork.Fire.class).direction);
        assertEquals(1, TowNetwork.CHANNEL.messages.get(RbgEffects.Impact.class).id);
        assertEquals(NetworkDirection.PLAY_TO_CLIENT, TowNetwork.CHANNEL.messages.get(RbgEffects.Impact.class).direction);
        Minecraft mc = Minecraft.getInstance();
        // Two entity renderers (rocket and TOW station) and ten particle providers, one per
        // registered particle type.
        assertEquals(2, mc.getEntityRenderDispatcher().renderers.size());
        assertEquals(10, mc.particleEngine.providers.size());
    }

    @Test
    void commonSetupRunsTheQaHookOnlyWhenAskedTo() {
        Example.load();
        assertDoesNotThrow(() -> BusGroup.DEFAULT.post(new FMLCommonSetupEvent()));
        // With rbg.nativeVerify set to true the common-setup handler throws IllegalStateException;
        // the finally block clears the property so later tests see the default again.
        System.setProperty("rbg.nativeVerify", "true");
        try {
            assertThrows(IllegalStateException.class, () -> BusGroup.DEFAULT.post(new FMLCommonSetupEvent()));
        } finally {
            System.clearProperty("rbg.nativeVerify");
        }
    }
}
