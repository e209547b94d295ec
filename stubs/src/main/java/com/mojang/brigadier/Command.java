// Stand-in, not the real Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.context.*;

@FunctionalInterface
public interface Command<S> {
    int SINGLE_SUCCESS = 1;

    int run(CommandContext<S> context);
}
