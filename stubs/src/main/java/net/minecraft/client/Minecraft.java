// Stand-in, not the real game.
package net.minecraft.client;

import com.mojang.logging.*;

import java.util.*;
import java.util.concurrent.*;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.player.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.repository.*;
import net.minecraft.server.packs.resources.*;

import org.slf4j.*;

public class Minecraft {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Minecraft INSTANCE = new Minecraft();
    public Screen screen;
    public final Font font = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public LocalPlayer player = new LocalPlayer();
    public final Map<Identifier, PreparableReloadListener> reloadListeners = new LinkedHashMap<>();
    private final PackRepository resourcePackRepository = new PackRepository();
    private ResourceManager resourceManager;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // Fixed 320 by 240 size here; the game uses the window's scaled size and removes the old
        // screen first.
        if (screen != null) screen.init(this, 320, 240);
    }

    public PackRepository getResourcePackRepository() {
        return resourcePackRepository;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public CompletableFuture<Void> reloadResourcePacks() {
        resourcePackRepository.reload();
        List<Pack> packs = resourcePackRepository.getSelectedPacks();
        LOGGER.info("Reloading ResourceManager: {}", packs.stream().map(Pack::getId).toList());
        resourceManager = new ResourceManager(packs.stream().map(pack -> pack.resources().content()).toList());
        var state = new PreparableReloadListener.SharedState(resourceManager);
        // All reload stages run at once on the calling thread here.
        return CompletableFuture.allOf(reloadListeners.values().stream()
                .map(listener -> listener.reload(state, Runnable::run, CompletableFuture::completedFuture, Runnable::run))
                .toArray(CompletableFuture[]::new));
    }
}
