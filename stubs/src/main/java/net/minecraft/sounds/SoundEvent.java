// Stand-in, not the real game.
package net.minecraft.sounds;

import net.minecraft.resources.*;

public record SoundEvent(Identifier location) {
    public static SoundEvent createVariableRangeEvent(Identifier location) {
        return new SoundEvent(location);
    }
}
