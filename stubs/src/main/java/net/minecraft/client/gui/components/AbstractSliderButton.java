// Stand-in, not the real game.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.*;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    public void onClick(double mouseX, double mouseY) {
        // Calls applyValue even when the value is unchanged, while the game's slider skips it
        // then.
        value = Math.max(0, Math.min(1, (mouseX - (x + 4)) / (width - 8)));
        applyValue();
        updateMessage();
    }
}
