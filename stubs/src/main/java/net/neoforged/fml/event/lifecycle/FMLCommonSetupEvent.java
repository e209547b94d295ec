// Stand-in, not the real NeoForge.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.*;

public record FMLCommonSetupEvent() implements Event {
}
