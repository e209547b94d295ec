// Stand-in, not the real game.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.*;

public abstract class AbstractWidget {
    protected final int x;
    protected final int width;
    private Component message;

    /**
     * Drops y and height, which the game's widget keeps.
     */
    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.width = width;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public int getX() {
        return x;
    }

    public int getWidth() {
        return width;
    }

    public void onClick(double mouseX, double mouseY) {
    }
}
