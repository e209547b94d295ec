// Stand-in, not the real NeoForge.
package net.neoforged.neoforge.client.event;

import java.util.*;

import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;
import net.neoforged.bus.api.*;

public record AddClientReloadListenersEvent(Map<Identifier, PreparableReloadListener> listeners) implements Event {
    public void addListener(Identifier id, PreparableReloadListener listener) {
        listeners.put(id, listener);
    }
}
