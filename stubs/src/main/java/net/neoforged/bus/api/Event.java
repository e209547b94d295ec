// Stand-in, not the real NeoForge.
package net.neoforged.bus.api;

public interface Event {
}
