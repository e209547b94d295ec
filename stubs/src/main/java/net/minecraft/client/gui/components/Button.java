// Stand-in, not the real game.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.*;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    private Button(int x, int width, Component message, OnPress onPress) {
        super(x, 0, width, 0, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        // Starts at width 0, while the game's builder defaults to a 150-wide, 20-high button.
        return new Builder(message, onPress, 0, 0);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public record Builder(Component message, OnPress onPress, int x, int width) {
        public Builder bounds(int x, int y, int width, int height) {
            return new Builder(message, onPress, x, width);
        }

        public Button build() {
            return new Button(x, width, message, onPress);
        }
    }
}
