// Stand-in, not the real game.
package net.minecraft.client.player;

import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class LocalPlayer extends Entity {
    private ItemStack mainHand = ItemStack.EMPTY;

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void setItemInHand(ItemStack stack) {
        mainHand = stack;
    }

    /**
     * Prints the sound rather than playing it.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        System.out.printf("[sound] %s volume %.2f pitch %.2f%n", sound.location(), volume, pitch);
    }
}
