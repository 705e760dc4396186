// Stand-in for the server's API, not the real one: registers listeners and calls them with events.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Consumer<Event>> handlers = new ArrayList<>();

    /** Each public @EventHandler method that takes one event becomes a handler. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Public methods only; Bukkit also takes declared non-public ones.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation == null || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                continue;
            }
            handlers.add(event -> {
                if (!method.getParameterTypes()[0].isInstance(event)
                        || annotation.ignoreCancelled() && event.isCancelled()) {
                    return;
                }
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    plugin.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName()
                            + " to " + listener.getClass().getName(), e);
                }
            });
        }
    }

    /** Calls every handler whose parameter fits the event, in the order they were registered. */
    public void callEvent(Event event) {
        handlers.forEach(handler -> handler.accept(event));
    }
}
