// Stand-in, not the real NeoForge.
package net.neoforged.neoforge.client.event;

import java.util.*;

import net.minecraft.client.*;
import net.neoforged.bus.api.*;

public record RegisterKeyMappingsEvent(List<KeyMapping> keyMappings) implements Event {
    public void register(KeyMapping key) {
        keyMappings.add(key);
    }
}
