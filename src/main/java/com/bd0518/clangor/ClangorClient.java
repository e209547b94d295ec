package com.bd0518.clangor;

import com.bd0518.clangor.compat.BetterCombatCompat;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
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
     * Set on the game thread by the reload listener and cleared on the next tick that sees a
     * resource manager.
     */
    private static boolean needsRescan = false;

    public ClangorClient(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::registerKeyBindings);
        modEventBus.addListener(this::onAddReloadListener);

        NeoForge.EVENT_BUS.addListener(this::onClientTick);
        
        // 初始化 Better Combat 兼容模块
        BetterCombatCompat.init();
    }

    private void registerKeyBindings(net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent event) {
        event.register(OPEN_CONFIG_KEY);
        event.register(MAPPING_EDIT_KEY);
    }

    private void onClientTick(ClientTickEvent.Post event) {
        net.minecraft.client.Minecraft client = net.minecraft.client.Minecraft.getInstance();
        if (client == null) return;

        // Drained in a loop so that several presses queued in one tick are all consumed and none
        // carry over.
        while (OPEN_CONFIG_KEY.consumeClick()) {
            try {
                client.setScreen(ClangorConfigScreen.create(null));
            } catch (Throwable e) {
                com.bd0518.clangor.Clangor.LOGGER.error("Failed to open config screen - possibly caused by mod incompatibility (e.g. Sinytra Connector, Mixin conflicts, or YACL version mismatch)", e);
            }
        }

        while (MAPPING_EDIT_KEY.consumeClick()) {
            handleMappingEditKey(client);
        }

        // The rescan is deferred to the tick after a reload so that it runs against the finished
        // resource manager.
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
                new net.minecraft.server.packs.resources.PreparableReloadListener() {
            @Override
            public java.util.concurrent.CompletableFuture<Void> reload(
                    @NotNull SharedState sharedState,
                    @NotNull java.util.concurrent.Executor backgroundExecutor,
                    @NotNull PreparationBarrier barrier,
                    @NotNull java.util.concurrent.Executor gameExecutor) {
                // Runs after the preparation barrier, on the game executor, so the flag and cache
                // are touched from the game thread.
                return barrier.wait(net.minecraft.util.Unit.INSTANCE)
                        .thenRunAsync(() -> {
                            needsRescan = true;
                            ClangorUtils.clearResourceManagerCache();
                        }, gameExecutor);
            }
        });
    }

    private static void handleMappingEditKey(net.minecraft.client.Minecraft client) {
        if (client.player == null) return;

        net.minecraft.world.item.ItemStack stack = client.player.getMainHandItem();
        String itemId;
        // An empty hand maps to "minecraft:air"; only a real item id is copied to the clipboard.
        if (stack.isEmpty()) {
            itemId = "minecraft:air";
        } else {
            itemId = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            if (client.keyboardHandler != null) {
                client.keyboardHandler.setClipboard(itemId);
            }
        }

        client.setScreen(new MappingEditScreen(itemId));
    }
}
