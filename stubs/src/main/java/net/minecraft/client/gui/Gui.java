// Stand-in, not the real game.
package net.minecraft.client.gui;

import java.util.stream.*;

import net.minecraft.client.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.*;

public class Gui {
    public Screen screen;
    private String shown = "[screen] none";

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(Minecraft.getInstance(), 320, 240);
    }

    public void render() {
        String line = screen == null ? "[screen] none" : "[screen] " + screen.getTitle().getString() + screen.children().stream()
                .map(w -> " | " + w.getMessage().getString() + (w instanceof EditBox box ? " [" + box.getValue() + "]" : ""))
                .collect(Collectors.joining());
        if (!line.equals(shown)) System.out.println(shown = line);
    }
}
