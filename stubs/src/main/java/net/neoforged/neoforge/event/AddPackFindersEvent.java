// Stand-in, not the real NeoForge.
package net.neoforged.neoforge.event;

import java.util.function.*;

import net.minecraft.server.packs.*;
import net.minecraft.server.packs.repository.*;
import net.neoforged.bus.api.*;

public record AddPackFindersEvent(PackType getPackType, Consumer<RepositorySource> sources) implements Event {
    public void addRepositorySource(RepositorySource source) {
        sources.accept(source);
    }
}
