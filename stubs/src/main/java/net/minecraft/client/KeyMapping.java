// Stand-in, not the real game.
package net.minecraft.client;

import com.mojang.blaze3d.platform.*;

import net.minecraft.resources.*;

public class KeyMapping {
    private final int key;
    private int clickCount;

    /**
     * Name and category are ignored here, unlike the game's KeyMapping.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.key = key;
    }

    public void click(int keyCode) {
        if (keyCode == key) clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
