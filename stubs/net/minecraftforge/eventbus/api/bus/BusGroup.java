// Stand-in for Forge: a group of event buses, one per event class.
package net.minecraftforge.eventbus.api.bus;

import java.util.HashMap;
import java.util.Map;

public class BusGroup {
    public static final BusGroup DEFAULT = new BusGroup();
    private final Map<Class<?>, EventBus<?>> buses = new HashMap<>();

    @SuppressWarnings("unchecked") public <T> EventBus<T> bus(Class<T> type) { return (EventBus<T>) buses.computeIfAbsent(type, t -> new EventBus<>()); }
    @SuppressWarnings("unchecked") public <T> T post(T event) { return bus((Class<T>) event.getClass()).post(event); }
}
