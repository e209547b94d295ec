// Stand-in, not the real game.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.*;

public class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Identifier defaultKey;

    public Registry(Identifier defaultKey) {
        this.defaultKey = defaultKey;
    }

    public static <T> T register(Registry<T> registry, Identifier id, T value) {
        registry.byId.put(id, value);
        return value;
    }

    /**
     * An unknown id gives null here, even for ITEM, whose game registry gives air.
     */
    public T getValue(Identifier id) {
        return byId.get(id);
    }

    public Identifier getKey(T value) {
        return byId.keySet().stream().filter(id -> byId.get(id) == value).findFirst().orElse(defaultKey);
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }
}
