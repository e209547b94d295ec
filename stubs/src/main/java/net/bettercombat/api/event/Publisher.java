// Stand-in, not the real Better Combat.
package net.bettercombat.api.event;

import java.util.*;
import java.util.function.*;

public class Publisher<T> {
    private final List<T> handlers = new ArrayList<>();

    public void register(T listener) {
        handlers.add(listener);
    }

    public void invoke(Consumer<T> function) {
        handlers.forEach(function);
    }
}
