// Stand-in, not the real NeoForge.
package net.neoforged.neoforge.event;

import com.mojang.brigadier.*;

import net.minecraft.commands.*;
import net.neoforged.bus.api.*;

public record RegisterCommandsEvent(CommandDispatcher<CommandSourceStack> getDispatcher) implements Event {
}
