// Stand-in for Forge: the context a mod is constructed with.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.bus.BusGroup;

public class FMLJavaModLoadingContext {
    /**
     * Gives the shared default group; Forge gives each mod its own bus group.
     */
    public BusGroup getModBusGroup() { return BusGroup.DEFAULT; }
}
