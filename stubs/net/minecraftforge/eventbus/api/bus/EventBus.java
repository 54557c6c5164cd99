// Stand-in for Forge: delivers an event to its listeners in order.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus<T> {
    private final List<Consumer<T>> listeners = new ArrayList<>();
    public void addListener(Consumer<T> listener) { listeners.add(listener); }
    public T post(T event) { for (Consumer<T> listener : listeners) listener.accept(event); return event; }
}
