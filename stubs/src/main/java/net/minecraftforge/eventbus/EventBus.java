// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

// The stand-in's event bus (the Forge bus and the mod bus are two instances).
public class EventBus implements IEventBus {
    // eventType null: type unknown (addListener with a lambda); a ClassCastException at the call means "not for me".
    private record Listener(Object owner, Class<?> eventType, Type generic, EventPriority priority,
                            boolean receiveCanceled, Consumer<Event> call, long order) {}

    private final String name;
    private final List<Listener> listeners = new ArrayList<>();
    // Listeners by posted event class, in priority order (rebuilt after a change).
    private final Map<Class<?>, Listener[]> byClass = new ConcurrentHashMap<>();
    private long counter;

    public EventBus(String name) { this.name = name; }

    @Override
    public synchronized void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Class<?> c = cls; c != null && c != Object.class; c = statics ? null : c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                // Methods with the wrong parameter count, a non-Event parameter or the wrong
                // static-ness are skipped silently here, whereas Forge's bus throws
                // IllegalArgumentException for them.
                if (sub == null || Modifier.isStatic(m.getModifiers()) != statics || m.getParameterCount() != 1) continue;
                Class<?> evt = m.getParameterTypes()[0];
                if (!Event.class.isAssignableFrom(evt)) continue;
                Type generic = null;
                Type p = m.getGenericParameterTypes()[0];
                if (GenericEvent.class.isAssignableFrom(evt) && p instanceof ParameterizedType pt) {
                    Type a = pt.getActualTypeArguments()[0];
                    generic = a instanceof ParameterizedType ap ? ap.getRawType() : a;
                }
                m.setAccessible(true);
                Object inst = statics ? null : target;
                add(target, evt, generic, sub.priority(), sub.receiveCanceled(), e -> invoke(m, inst, e));
            }
        }
    }

    private static void invoke(Method m, Object inst, Event e) {
        try {
            m.invoke(inst, e);
        } catch (InvocationTargetException ex) {
            Throwable t = ex.getCause();
            if (t instanceof RuntimeException r) throw r;
            if (t instanceof Error er) throw er;
            throw new RuntimeException(t);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    @SuppressWarnings("unchecked")
    private void add(Object owner, Class<?> type, Type generic, EventPriority prio, boolean rc, Consumer<? extends Event> c) {
        listeners.add(new Listener(owner, type, generic, prio, rc, (Consumer<Event>) c, counter++));
        listeners.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
        byClass.clear();
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    public synchronized <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        // Forge resolves a lambda's event type from its generic signature; this stub stores no
        // type, so post calls every such listener and drops it only when the lambda's cast fails.
        add(consumer, null, null, priority, false, consumer);
    }

    @Override
    public synchronized <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(consumer, eventType, null, priority, receiveCanceled, consumer);
    }

    @Override
    public synchronized void unregister(Object target) {
        listeners.removeIf(l -> l.owner == target);
        byClass.clear();
    }

    @Override
    public boolean post(Event event) {
        Listener[] matching = byClass.get(event.getClass());
        if (matching == null) {
            synchronized (this) {
                matching = listeners.stream().filter(l -> l.eventType == null || l.eventType.isInstance(event)).toArray(Listener[]::new);
                byClass.put(event.getClass(), matching);
            }
        }
        for (Listener l : matching) {
            if (l.generic != null && !(event instanceof GenericEvent<?> g && l.generic.equals(g.getGenericType()))) continue;
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.eventType != null) {
                l.call.accept(event);
                continue;
            }
            // Each untyped lambda is tried on every posted event, and a ClassCastException thrown
            // from the lambda frame itself counts as "not my event" rather than an error.
            try {
                l.call.accept(event);
            } catch (ClassCastException ex) {
                // the lambda's own cast failed (its frame is hidden or is the lambda class): the event is not its type
                StackTraceElement[] st = ex.getStackTrace();
                if (st.length == 0 || !(st[0].getClassName().equals(EventBus.class.getName()) || st[0].getClassName().contains("$$Lambda"))) throw ex;
            }
        }
        return event.isCanceled();
    }

    @Override
    public String toString() { return "EventBus[" + name + "]"; }
}
