// Stand-in for Forge 47's EventBus: like Forge, it reads each listener's event type from the lambda with
// typetools, and delivers an event to every listener of its type, in the order they were added.
package net.minecraftforge.eventbus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class EventBus implements IEventBus {

    private record Listener(Class<?> type, Consumer<Event> consumer) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        listeners.add(new Listener(type, (Consumer<Event>) listener));
    }

    @Override
    public void post(Event event) {
        for (Listener l : List.copyOf(listeners)) {
            if (l.type().isInstance(event)) {
                l.consumer().accept(event);
            }
        }
    }
}
