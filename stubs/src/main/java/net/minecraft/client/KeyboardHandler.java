// Stand-in, not the real game.
package net.minecraft.client;

public class KeyboardHandler {
    /**
     * Prints; the game copies to the system clipboard.
     */
    public void setClipboard(String text) {
        System.out.println("[clipboard] " + text);
    }
}
