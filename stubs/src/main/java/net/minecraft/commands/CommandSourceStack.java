// Stand-in, not the real game.
package net.minecraft.commands;

import java.util.function.*;

import net.minecraft.network.chat.*;

public class CommandSourceStack {
    /**
     * Ignores broadcast and prints to the console.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        System.out.println("[chat] " + message.get().getString());
    }
}
