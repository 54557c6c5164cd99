// Stand-in for Forge: the common setup event.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class FMLCommonSetupEvent {
    public static EventBus<FMLCommonSetupEvent> getBus(BusGroup group) { return group.bus(FMLCommonSetupEvent.class); }
    /**
     * Runs at once; Forge defers the work.
     */
    public void enqueueWork(Runnable work) { work.run(); }
}
