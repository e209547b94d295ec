// Stand-in, not the real NeoForge.
package net.neoforged.bus.api;

import java.util.function.*;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> T post(T event);
}
