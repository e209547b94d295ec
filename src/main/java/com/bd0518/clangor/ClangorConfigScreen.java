/*
 * Builds a settings screen over the shared ClangorConfig.INSTANCE, with six on/off buttons, four
 * volume sliders and a Done button, stacked one per row. Each widget writes straight into the
 * config as it changes, so playback follows the new settings at once. The file is written only in
 * onClose, which then returns to the screen that opened this one.
 */
package com.bd0518.clangor;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClangorConfigScreen extends Screen {
    private final Screen parent;

    private ClangorConfigScreen(Screen parent) {
        super(Component.literal("Clangor"));
        this.parent = parent;
    }

    public static Screen create(Screen parent) {
        return new ClangorConfigScreen(parent);
    }

    @Override
    protected void init() {
        ClangorConfig config = ClangorConfig.INSTANCE;
        addSwitch("Global", () -> config.globalEnabled, value -> config.globalEnabled = value);
        addSwitch("Swing", () -> config.swingEnabled, value -> config.swingEnabled = value);
        addSwitch("Hit", () -> config.hitEnabled, value -> config.hitEnabled = value);
        addSwitch("Select", () -> config.selectEnabled, value -> config.selectEnabled = value);
        addSwitch("Use", () -> config.useEnabled, value -> config.useEnabled = value);
        addSwitch("Built-in Pack", () -> config.builtinPackEnabled, config::setBuiltinPackEnabled);
        addVolume("Swing", config.swingVolume, value -> config.swingVolume = value);
        addVolume("Hit", config.hitVolume, value -> config.hitVolume = value);
        addVolume("Select", config.selectVolume, value -> config.selectVolume = value);
        addVolume("Use", config.useVolume, value -> config.useVolume = value);
        addRenderableWidget(Button.builder(Component.literal("Done"), button -> onClose()).bounds(width / 2 - 100, nextRow(), 200, 20).build());
    }

    /**
     * Rows follow from the widgets already added, each 20 pixels tall on a 21-pixel step: the
     * first sits at y 20, the seventh (the first slider) at 20 + 21 * 6 = 146, and Done, the
     * eleventh, at 230. Changing the order of the add calls in init therefore reorders the screen.
     */
    private int nextRow() {
        return 20 + 21 * children().size();
    }

    private void addSwitch(String name, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        addRenderableWidget(Button.builder(switchLabel(name, getter.get()), button -> {
            // Reads the current value again rather than keeping a copy, so the toggle and its
            // label stay right even if the config changed after the button was made.
            setter.accept(!getter.get());
            button.setMessage(switchLabel(name, getter.get()));
        }).bounds(width / 2 - 100, nextRow(), 200, 20).build());
    }

    private static Component switchLabel(String name, boolean on) {
        return Component.literal(name + ": " + (on ? "ON" : "OFF"));
    }

    private void addVolume(String name, float volume, Consumer<Float> setter) {
        addRenderableWidget(new AbstractSliderButton(width / 2 - 100, nextRow(), 200, 20, Component.literal(""), volume) {
            {
                // The slider starts with an empty message, so the label is set once here; a volume
                // of 0.5 reads "Swing Volume: 50%".
                updateMessage();
            }

            @Override
            protected void updateMessage() {
                setMessage(Component.literal(name + " Volume: " + Math.round(value * 100) + "%"));
            }

            @Override
            protected void applyValue() {
                // value is the slider position from 0 to 1, used directly as the volume; the
                // slider calls this when its value changes, so the config updates while dragging.
                setter.accept((float) value);
            }
        });
    }

    @Override
    public void onClose() {
        // Saving before going back keeps the file in step with the changes already made in memory.
        ClangorConfig.INSTANCE.save();
        minecraft.setScreen(parent);
    }
}
