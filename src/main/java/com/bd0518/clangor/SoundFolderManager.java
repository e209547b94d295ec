/*
 * Keeps the event ids that have sounds in INDEX, which hasSounds answers from. scan makes a folder
 * for each known event id, walks the tree for .ogg files, writes one sounds.json entry per folder
 * holding any, and resets INDEX to those ids; it then adds default settings for custom categories
 * to each action's map. supplementFromResourceManager only adds to INDEX, so it must run after
 * scan to keep its ids.
 */
package com.bd0518.clangor;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.loading.FMLPaths;

/**
 * The sound folders lie in the built-in pack, whose sounds.json is written here; event id
 * "swing.sword.iron" is the folder swing/sword/iron.
 */
public class SoundFolderManager {
    private static final Path PACK_ASSETS = FMLPaths.CONFIGDIR.get().resolve("clangor/assets/clangor");
    private static final Path SOUNDS_ROOT = PACK_ASSETS.resolve("sounds");
    private static final Set<String> INDEX = ConcurrentHashMap.newKeySet();

    public static void scan() {
        Map<String, Map<String, List<String>>> soundsJson = new TreeMap<>();
        try {
            for (String eventId : Clangor.collectAllEventIds()) {
                // Every event gets a folder, but an empty one adds no entry since only folders
                // holding .ogg files are listed.
                Files.createDirectories(SOUNDS_ROOT.resolve(eventId.replace('.', '/')));
            }
            try (Stream<Path> files = Files.walk(SOUNDS_ROOT)) {
                // Sorting fixes the order of sounds within an entry, and the TreeMap fixes the
                // entry order, so the written JSON is the same from run to run;
                // sounds/swing/katana/a.ogg becomes entry "swing.katana" with sound
                // "clangor:swing/katana/a".
                files.filter(file -> file.toString().endsWith(".ogg")).sorted().forEach(file -> {
                    // Backslashes become slashes so Windows paths give the same ids.
                    String folder = SOUNDS_ROOT.relativize(file.getParent()).toString().replace('\\', '/');
                    String name = file.getFileName().toString();
                    soundsJson.computeIfAbsent(folder.replace('/', '.'), id -> Map.of("sounds", new ArrayList<>()))
                            .get("sounds").add(Clangor.MOD_ID + ":" + folder + "/" + name.substring(0, name.length() - 4));
                });
            }
            Files.writeString(PACK_ASSETS.resolve("sounds.json"), new GsonBuilder().setPrettyPrinting().create().toJson(soundsJson));
        } catch (IOException e) {
            Clangor.LOGGER.error("Failed to scan sound folders", e);
        }
        // An IOException ends the scan early, and the index is still replaced by the entries
        // gathered so far, which may be none.
        INDEX.clear();
        INDEX.addAll(soundsJson.keySet());

        ClangorConfig config = ClangorConfig.INSTANCE;
        // Each custom category, including ones named only in mappings, gets a default
        // SoundCategory in all four action maps; putIfAbsent keeps settings already there.
        for (String category : WeaponMappingManager.getAllCategories()) {
            if (WeaponMappingManager.isCustomCategory(category)) {
                for (Map<String, ClangorConfig.SoundCategory> action : List.of(config.swing, config.hit, config.select, config.use)) {
                    action.putIfAbsent(category, new ClangorConfig.SoundCategory());
                }
            }
        }
    }

    /** Adds the events whose files the enabled resource packs hold under clangor:sounds/. */
    public static void supplementFromResourceManager() {
        for (Identifier id : Minecraft.getInstance().getResourceManager()
                .listResources("sounds", file -> file.getPath().endsWith(".ogg")).keySet()) {
            if (id.getNamespace().equals(Clangor.MOD_ID)) {
                // clangor:sounds/hit/katana/weak/a.ogg becomes "hit.katana.weak".
                INDEX.add(id.getPath().substring("sounds/".length(), id.getPath().lastIndexOf('/')).replace('/', '.'));
            }
        }
    }

    public static boolean hasSounds(String eventId) {
        return INDEX.contains(eventId);
    }
}
