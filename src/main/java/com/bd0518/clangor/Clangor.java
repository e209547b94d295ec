/*
 * Client-only mod entry that loads the saved configuration, registers every sound event the mod
 * can play, and wires its lifecycle listeners. The constructor hands the deferred sound register
 * to the mod bus before filling it. This works because entries only become real objects when the
 * registry event fires later. Common setup runs SoundFolderManager.scan and then saves the
 * configuration back. A reload listener and a command tree are attached, and a pack finder exposes
 * a folder under the config directory as a required client resource pack.
 */
package com.bd0518.clangor;

import com.mojang.logging.LogUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(value = "clangor", dist = Dist.CLIENT)
public class Clangor {
    public static final String MOD_ID = "clangor";
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Holds the sound events under the clangor namespace; entries are added in registerSounds and
     * only become SoundEvent objects when NeoForge populates the registry.
     */
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, MOD_ID);

    public Clangor(IEventBus modEventBus, ModContainer modContainer) {
        SOUNDS.register(modEventBus);

        // Loading happens before registerSounds, so any mapping state the category lookup reads
        // from the configuration is already in place when the extra ids are built.
        ClangorConfig.INSTANCE.load();
        registerSounds();

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::addPackFinders);
        modEventBus.addListener(this::onAddReloadListener);
        NeoForge.EVENT_BUS.addListener(this::registerCommands);

        // Lets the mod list's config button open the same screen that the open-config key opens in
        // ClangorClient.
        modContainer.registerExtensionPoint(IConfigScreenFactory.class,
                (container, parent) -> ClangorConfigScreen.create(parent));
    }

    /**
     * Saving after the scan writes the loaded values back together with any default fields the
     * file was missing.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Clangor core starting up...");
        SoundFolderManager.scan();
        ClangorConfig.INSTANCE.save();
    }

    private void onAddReloadListener(AddClientReloadListenersEvent event) {
        event.addListener(ExternalResourceLoader.ID, new ExternalResourceLoader());
    }

    private void registerCommands(RegisterCommandsEvent event) {
        CommandManager.register(event.getDispatcher());
    }

    /**
     * Builds the full id set from collectAllEventIds, then adds eight ids for each category the
     * mapping manager reports as custom. For a custom category named blade, that is swing.blade,
     * hit.blade.crit through hit.blade.weak, select.blade and use.blade.charge. Collecting into
     * the returned LinkedHashSet means a custom id that collides with a built-in one is registered
     * only once, since the deferred register rejects duplicate names.
     */
    public static void registerSounds() {
        Set<String> allEventIds = collectAllEventIds();

        for (String category : WeaponMappingManager.getAllCategories()) {
            if (WeaponMappingManager.isCustomCategory(category)) {
                allEventIds.add("swing." + category);
                for (String action : new String[]{"crit", "knockback", "sweep", "strong", "weak"}) {
                    allEventIds.add("hit." + category + "." + action);
                }
                allEventIds.add("select." + category);
                allEventIds.add("use." + category + ".charge");
            }
        }

        for (String eventPath : allEventIds) {
            // Each id serves as both the registry name and the sound path, for example
            // clangor:swing.sword.iron; the supplier runs later, when the registry is populated.
            SOUNDS.register(eventPath, () ->
                    SoundEvent.createVariableRangeEvent(
                            Identifier.fromNamespaceAndPath(MOD_ID, eventPath)
                    ));
        }

        LOGGER.info("Registered {} sound events", allEventIds.size());
    }

    /**
     * Offers the folder config/clangor as a client resource pack, creating a minimal pack.mcmeta
     * on first use so the game can read the folder as a pack. Does nothing for server data packs
     * or when the built-in pack is switched off in the configuration.
     */
    private void addPackFinders(AddPackFindersEvent event) {
        if (event.getPackType() != PackType.CLIENT_RESOURCES) return;
        if (!ClangorConfig.INSTANCE.builtinPackEnabled) return;

        Path resourcePacksPath = FMLPaths.CONFIGDIR.get().resolve("clangor");
        Path mcmetaPath = resourcePacksPath.resolve("pack.mcmeta");

        // Only a missing file is written, so an existing pack.mcmeta that has been edited is left
        // alone.
        if (!Files.exists(mcmetaPath)) {
            try {
                Files.createDirectories(resourcePacksPath);
                String defaultMeta = """
                        {
                          "pack": {
                            "description": "Clangor Addon",
                            "pack_format": 15,
                            "min_format": 15,
                            "max_format": 88,
                            "supported_formats": [15, 64]
                          }
                        }""";
                Files.writeString(mcmetaPath, defaultMeta);
            } catch (Exception e) {
                // A failed write is only logged; the existence check below then skips registering
                // the pack.
                LOGGER.error("Failed to create initial pack.mcmeta", e);
            }
        }

        // Checked again because the write above can fail and leave no metadata to read.
        if (Files.exists(mcmetaPath)) {
            // The lambda runs whenever the pack repository rescans, so the folder's metadata is
            // re-read each time.
            event.addRepositorySource(consumer -> {
                PackLocationInfo info = new PackLocationInfo(
                        "clangor_external",
                        Component.literal("Clangor Default"),
                        PackSource.BUILT_IN,
                        Optional.empty()
                );
                // The selection config marks the pack as required and places it at the top without
                // fixing its position. readMetaAndCreate yields null when the metadata cannot be
                // read, in which case nothing is offered.
                Pack pack = Pack.readMetaAndCreate(
                        info,
                        new PathPackResources.PathResourcesSupplier(resourcePacksPath),
                        PackType.CLIENT_RESOURCES,
                        new PackSelectionConfig(true, Pack.Position.TOP, false)
                );
                if (pack != null) consumer.accept(pack);
            });
        }
    }

    /**
     * Returns the built-in event ids in a fixed insertion order, 205 in all. There are 40 swing
     * ids from five tools times eight materials, plus 14 special swings. There are 95 hit ids: 25
     * tool-action pairs, five weapon_n_tool.general actions and 65 special-action pairs. Select
     * ids follow the swing pattern for 54 more, and two use charges complete the set.
     */
    public static Set<String> collectAllEventIds() {
        Set<String> events = new LinkedHashSet<>();

        String[] swingTools = {"sword", "axe", "pickaxe", "shovel", "hoe"};
        String[] hitTools = {"sword", "axe", "pickaxe", "shovel", "hoe"};
        String[] materials = {"wooden", "stone", "copper", "iron", "gold", "diamond", "netherite", "general"};
        String[] swingSpecials = {"trident", "mace", "spear", "empty_hand", "rods",
                "dagger", "staff", "scythe", "whip", "sickle", "katana", "club", "glaive", "gauntlet"};
        String[] hitActions = {"crit", "knockback", "sweep", "strong", "weak"};
        String[] hitSpecials = {"trident", "mace", "empty_hand", "spear",
                "dagger", "staff", "scythe", "whip", "sickle", "katana", "club", "glaive", "gauntlet"};
        String[] selectTools = {"sword", "axe", "pickaxe", "shovel", "hoe"};
        String[] selectSpecials = {"bow", "crossbow", "trident", "mace", "spear",
                "dagger", "staff", "scythe", "whip", "sickle", "katana", "club", "glaive", "gauntlet"};

        for (String tool : swingTools)
            for (String mat : materials)
                events.add("swing." + tool + "." + mat);
        for (String s : swingSpecials) events.add("swing." + s);

        // Tool hits are keyed by tool and action only, under weapon_n_tool, which matches the
        // single hit category of that name in ClangorConfig.
        for (String tool : hitTools)
            for (String action : hitActions)
                events.add("hit.weapon_n_tool." + tool + "." + action);
        for (String action : hitActions)
            events.add("hit.weapon_n_tool.general." + action);
        for (String s : hitSpecials)
            for (String action : hitActions)
                events.add("hit." + s + "." + action);

        for (String tool : selectTools)
            for (String mat : materials)
                events.add("select." + tool + "." + mat);
        for (String s : selectSpecials) events.add("select." + s);

        // Only bow and trident get charge ids here; custom categories receive their own
        // use.<category>.charge in registerSounds.
        events.add("use.bow.charge");
        events.add("use.trident.charge");

        return events;
    }
}
