// Stand-in, not the real game.
package net.minecraft.server.packs.resources;

import java.util.concurrent.*;

public interface PreparableReloadListener {
    CompletableFuture<Void> reload(SharedState sharedState, Executor backgroundExecutor,
                                   PreparationBarrier barrier, Executor gameExecutor);

    record SharedState(ResourceManager resourceManager) {
    }

    interface PreparationBarrier {
        <T> CompletableFuture<T> wait(T value);
    }
}
