/*
 * Does no work in the preparation stage: it hands the barrier a unit at once, and only after every
 * listener has reached the barrier does scan run on the game executor. The sound folders are thus
 * rebuilt in the apply stage of the reload, and the returned future completes when the scan is
 * done.
 */
package com.bd0518.clangor;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.util.Unit;

import org.jetbrains.annotations.NotNull;

/** Rescans the sound folders on every resource reload. */
public class ExternalResourceLoader implements PreparableReloadListener {
    public static final Identifier ID = Identifier.fromNamespaceAndPath(Clangor.MOD_ID, "external_resources");

    @Override
    public CompletableFuture<Void> reload(@NotNull SharedState sharedState, @NotNull Executor backgroundExecutor,
                                          @NotNull PreparationBarrier barrier, @NotNull Executor gameExecutor) {
        return barrier.wait(Unit.INSTANCE).thenRunAsync(SoundFolderManager::scan, gameExecutor);
    }
}
