// Stand-in, not the real game.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.world.item.*;

public class BuiltInRegistries {
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(null);
    public static final Registry<Item> ITEM = new Registry<>(Identifier.parse("minecraft:air"));
}
