/*
 * Handles client key bindings and resource reloads. Two key mappings, F12 and V by default, are
 * registered on the mod bus and polled every client tick. They open the configuration screen or a
 * mapping editor for the held item. A reload listener only raises needsRescan and clears a cache.
 * The next tick that sees a resource manager then calls
 * SoundFolderManager.supplementFromResourceManager and refills prefixes, so that work runs on the
 * game thread after the reload has finished.
 */
package com.bd0518.clangor;

import com.bd0518.clangor.compat.BetterCombatCompat;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.util.Unit;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.jetbrains.annotations.NotNull;

@Mod(value = "clangor", dist = Dist.CLIENT)
public class ClangorClient {
    public static final KeyMapping.Category CLANGOR_CATEGORY =
        KeyMapping.Category.register(Identifier.fromNamespaceAndPath("clangor", "keys"));
    public static final KeyMapping OPEN_CONFIG_KEY = new KeyMapping(
            "key.clangor.open_config",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_F12,
            CLANGOR_CATEGORY
    );

    public static final KeyMapping MAPPING_EDIT_KEY = new KeyMapping(
            "key.clangor.mapping_edit",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_V,
            CLANGOR_CATEGORY
    );

    /**
     * Shared between the reload listener and the tick handler, both of which read and write it on
     * the game thread.
     */
    private static boolean needsRescan = false;

    public ClangorClient(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::registerKeyBindings);
        modEventBus.addListener(this::onAddReloadListener);

        NeoForge.EVENT_BUS.addListener(this::onClientTick);
        
        // 初始化 Better Combat 兼容模块
        BetterCombatCompat.init();
    }

    private void registerKeyBindings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_CONFIG_KEY);
        event.register(MAPPING_EDIT_KEY);
    }

    private void onClientTick(ClientTickEvent.Post event) {
        Minecraft client = Minecraft.getInstance();
        if (client == null) return;

        // Drains every queued press, so each of several quick presses within one tick reopens the
        // screen. Any Throwable while building the screen is logged instead of crashing the
        // client.
        while (OPEN_CONFIG_KEY.consumeClick()) {
            try {
                client.setScreen(ClangorConfigScreen.create(null));
            } catch (Throwable e) {
                Clangor.LOGGER.error("Failed to open config screen - possibly caused by mod incompatibility (e.g. Sinytra Connector, Mixin conflicts, or YACL version mismatch)", e);
            }
        }

        while (MAPPING_EDIT_KEY.consumeClick()) {
            handleMappingEditKey(client);
        }

        // The flag is cleared before the work, so a failure partway through is not retried on
        // every tick. The cache is cleared after supplementing and before the prefixes are
        // refilled.
        if (needsRescan && client.getResourceManager() != null) {
            needsRescan = false;
            SoundFolderManager.supplementFromResourceManager();
            ClangorUtils.clearResourceManagerCache();
            ClangorUtils.preFillEmptyPrefixes();
        }
    }

    private static final Identifier CLEAR_SOUND_CACHE_ID =
            Identifier.fromNamespaceAndPath("clangor", "clear_sound_cache");

    private void onAddReloadListener(AddClientReloadListenersEvent event) {
        event.addListener(CLEAR_SOUND_CACHE_ID,
                new PreparableReloadListener() {
            @Override
            public CompletableFuture<Void> reload(
                    @NotNull SharedState sharedState,
                    @NotNull Executor backgroundExecutor,
                    @NotNull PreparationBarrier barrier,
                    @NotNull Executor gameExecutor) {
                // With no preparation work, the listener waits straight on the barrier. The flag
                // is set and the cache cleared on the game executor once all listeners have
                // prepared.
                return barrier.wait(Unit.INSTANCE)
                        .thenRunAsync(() -> {
                            needsRescan = true;
                            ClangorUtils.clearResourceManagerCache();
                        }, gameExecutor);
            }
        });
    }

    /**
     * Does nothing outside a world. An empty hand maps to minecraft:air and leaves the clipboard
     * untouched. Otherwise the registry id, such as minecraft:diamond_sword, is also copied to the
     * clipboard before the editor opens on it.
     */
    private static void handleMappingEditKey(Minecraft client) {
        if (client.player == null) return;

        ItemStack stack = client.player.getMainHandItem();
        String itemId;
        if (stack.isEmpty()) {
            itemId = "minecraft:air";
        } else {
            itemId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            if (client.keyboardHandler != null) {
                client.keyboardHandler.setClipboard(itemId);
            }
        }

        client.setScreen(new MappingEditScreen(itemId));
    }
}
