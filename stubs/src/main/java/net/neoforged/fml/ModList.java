// Stand-in, not the real NeoForge.
package net.neoforged.fml;

import java.util.*;

public record ModList(Set<String> modIds) {
    private static ModList instance = new ModList(Set.of());

    public static ModList of(String... modIds) {
        return instance = new ModList(Set.of(modIds));
    }

    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
