// Stand-in, not the real NeoForge.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.*;

public record RegisterEvent() implements Event {
}
