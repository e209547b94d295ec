// Stand-in, not the real NeoForge.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.*;

public interface ClientTickEvent extends Event {
    record Post() implements ClientTickEvent {
    }
}
