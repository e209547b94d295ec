/*
 * Adds one client command to the dispatcher; running it also empties the folder cache in
 * ClangorUtils and answers the sender with a chat line that is not broadcast to operators.
 */
package com.bd0518.clangor;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class CommandManager {
    /** /clangor reload: reads the config file again and rescans the sound folders. */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("clangor").then(Commands.literal("reload").executes(context -> {
            ClangorConfig.INSTANCE.load();
            SoundFolderManager.scan();
            // Cleared after the scan, so the next isFolderNotEmpty calls read the fresh index.
            ClangorUtils.clearResourceManagerCache();
            context.getSource().sendSuccess(() -> Component.literal("Clangor config and sound folders reloaded"), false);
            return Command.SINGLE_SUCCESS;
        })));
    }
}
