/*
 * Holds process-wide configuration, stored as pretty-printed JSON in clangor_config.json under the
 * config directory. On save, Gson writes the instance fields of INSTANCE. Load parses the file
 * into a fresh instance built through the no-argument constructor, so defaults fill anything the
 * file omits, then copies or merges those values into INSTANCE field by field. A missing file is
 * created from defaults, while empty or invalid JSON leaves the current values. Weapon mappings
 * are normalised against the material categories, and the per-kind sound maps are merged so that
 * default keys survive.
 */
package com.bd0518.clangor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.neoforged.fml.loading.FMLPaths;

public class ClangorConfig {
    public static final ClangorConfig INSTANCE = new ClangorConfig();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH =
        FMLPaths.CONFIGDIR.get().resolve("clangor_config.json");

    public boolean globalEnabled = true;

    public boolean swingEnabled = true;
    public boolean hitEnabled = true;
    public boolean selectEnabled = true;
    public boolean useEnabled = true;

    /**
     * Read by Clangor.addPackFinders; changing it through setBuiltinPackEnabled also clears the
     * resource cache.
     */
    public boolean builtinPackEnabled = true;

    public float swingVolume = 1.0f;
    public float hitVolume = 1.0f;
    public float selectVolume = 1.0f;
    public float useVolume = 1.0f;

    public boolean debugFilterLogging = false;
    /**
     * Replaced on load only when the file holds a non-empty map, and normalised there against
     * materialCategories.
     */
    public Map<String, WeaponMappingManager.MappingEntry> weaponMappings = new HashMap<>();
    public Set<String> blacklist = new HashSet<>();
    public Set<String> materialCategories = new HashSet<>();

    /**
     * Per-kind sound settings keyed by tool or special id; initDefaults seeds the keys and load
     * merges file entries over them.
     */
    public Map<String, SoundCategory> swing = new HashMap<>();
    public Map<String, SoundCategory> hit = new HashMap<>();
    public Map<String, SoundCategory> select = new HashMap<>();
    public Map<String, SoundCategory> use = new HashMap<>();
    public Map<String, SoundCategory> vanilla = new HashMap<>();

    /**
     * Settings for one sound key; a new instance starts enabled, with volume and pitch 1.0, pitch
     * variance 0.2 and cooldown 0.
     */
    public static class SoundCategory {
        public boolean enabled = true;
        public float volume = 1.0f;
        public float pitch = 1.0f;
        public float pitchVariance = 0.2f;
        public int cooldown = 0;
    }

    public ClangorConfig() {
        initDefaults();
    }

    /**
     * Seeds 19 swing keys, 14 hit keys (weapon_n_tool plus 13 specials), 19 select keys, two use
     * keys and two vanilla keys. Each key gets its own SoundCategory instance, so editing one key
     * never changes another.
     */
    private void initDefaults() {
        String[] toolNames = {"sword", "axe", "pickaxe", "shovel", "hoe"};
        String[] specialToolIds = {"trident", "mace", "empty_hand", "rods", "spear", "dagger", "staff", "scythe", "whip", "sickle", "katana", "club", "glaive", "gauntlet"};

        for (String tool : toolNames) swing.put(tool, new SoundCategory());
        for (String id : specialToolIds) swing.put(id, new SoundCategory());

        hit.put("weapon_n_tool", new SoundCategory());

        String[] combatSpecials = {"trident", "mace", "empty_hand", "spear", "dagger", "staff", "scythe", "whip", "sickle", "katana", "club", "glaive", "gauntlet"};
        for (String id : combatSpecials) hit.put(id, new SoundCategory());

        String[] inventoryToolIds = {"sword", "axe", "pickaxe", "shovel", "hoe", "spear", "dagger", "trident", "mace", "staff", "scythe", "whip", "bow", "crossbow", "sickle", "katana", "club", "glaive", "gauntlet"};
        for (String id : inventoryToolIds) select.put(id, new SoundCategory());

        use.put("bow", new SoundCategory());
        use.put("trident", new SoundCategory());

        vanilla.put("entity", new SoundCategory());
        vanilla.put("item", new SoundCategory());
    }

    /**
     * Serialises the whole instance, so every public instance field reaches the file; errors are
     * only logged.
     */
    public void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, GSON.toJson(this));
        } catch (IOException e) {
            Clangor.LOGGER.error("Failed to save configuration", e);
        }
    }

    public void load() {
        // On the first run, writes the defaults so there is a file to edit, and keeps the defaults
        // in memory.
        if (!Files.exists(CONFIG_PATH)) {
            save();
            return;
        }
        try {
            String json = Files.readString(CONFIG_PATH);
            // Gson calls the no-argument constructor, so loaded already holds defaults for
            // anything the JSON omits. A map present in the file replaces that default map
            // entirely, which is why the sound maps are merged below rather than copied.
            ClangorConfig loaded = GSON.fromJson(json, ClangorConfig.class);
            // Gson returns null for empty input; INSTANCE keeps its current values and the file is
            // left as it is.
            if (loaded == null) {
                Clangor.LOGGER.warn("Configuration file is empty or null, using defaults.");
                return;
            }
            this.globalEnabled = loaded.globalEnabled;
            this.swingEnabled = loaded.swingEnabled;
            this.hitEnabled = loaded.hitEnabled;
            this.selectEnabled = loaded.selectEnabled;
            this.useEnabled = loaded.useEnabled;
            this.builtinPackEnabled = loaded.builtinPackEnabled;

            this.debugFilterLogging = loaded.debugFilterLogging;

            this.swingVolume = loaded.swingVolume;
            this.hitVolume = loaded.hitVolume;
            this.selectVolume = loaded.selectVolume;
            this.useVolume = loaded.useVolume;

            // Material categories must be known before the mappings are checked against them
            if (loaded.materialCategories != null) {
                this.materialCategories.clear();
                this.materialCategories.addAll(loaded.materialCategories);
            }
            // An empty or absent map in the file keeps the mappings already in memory instead of
            // clearing them.
            if (loaded.weaponMappings != null && !loaded.weaponMappings.isEmpty()) {
                weaponMappings.clear();
                weaponMappings.putAll(loaded.weaponMappings);

                // Category and material names are sanitised first, so the classification below
                // compares normalised names.
                for (WeaponMappingManager.MappingEntry entry : weaponMappings.values()) {
                    if (entry.category != null) entry.category = WeaponMappingManager.sanitizeString(entry.category);
                    if (entry.materialName != null && !entry.materialName.isEmpty()) {
                        entry.materialName = WeaponMappingManager.sanitizeString(entry.materialName);
                    }
                }

                // Sets materialEnabled from the category. Preset categories that support
                // materials, and custom ones listed in materialCategories, keep their material
                // name. Any other preset or unknown category has the flag turned off and the name
                // dropped.
                for (WeaponMappingManager.MappingEntry entry : weaponMappings.values()) {
                    String cat = entry.category;
                    if (WeaponMappingManager.isPresetMaterialSupported(cat)) {
                        entry.materialEnabled = true;
                    } else if (WeaponMappingManager.isPresetCategory(cat)) {
                        entry.materialEnabled = false;
                        entry.materialName = null;
                    } else if (materialCategories.contains(cat)) {
                        entry.materialEnabled = true;
                    } else {
                        entry.materialEnabled = false;
                        entry.materialName = null;
                    }
                }
            }
            // Entries are trimmed and lower-cased and nulls dropped, so Minecraft:Stick with
            // surrounding spaces is stored as minecraft:stick, and ids that differ only in case
            // collapse into one.
            if (loaded.blacklist != null) {
                this.blacklist.clear();
                for (String id : loaded.blacklist) {
                    if (id != null) this.blacklist.add(id.trim().toLowerCase());
                }
            }
            // Merging keeps default keys the file lacks and adds keys that only the file has.
            mergeMap(this.swing, loaded.swing);
            mergeMap(this.hit, loaded.hit);
            mergeMap(this.select, loaded.select);
            mergeMap(this.use, loaded.use);
            mergeMap(this.vanilla, loaded.vanilla);
        } catch (IOException e) {
            Clangor.LOGGER.error("Failed to read configuration file", e);
        } catch (JsonSyntaxException | JsonIOException e) {
            Clangor.LOGGER.error("Configuration file contains invalid JSON, using defaults.", e);
        }
    }

    /**
     * File entries overwrite same-named target entries. Entries with a null key or value are
     * skipped, so a null in the file cannot remove a default.
     */
    private void mergeMap(Map<String, SoundCategory> target, Map<String, SoundCategory> source) {
        if (source == null) return;
        for (var entry : source.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Clears the resource cache only when the value actually changes, so setting the same value
     * again has no effect.
     */
    public void setBuiltinPackEnabled(boolean enabled) {
        if (this.builtinPackEnabled != enabled) {
            this.builtinPackEnabled = enabled;
            ClangorUtils.clearResourceManagerCache();
        }
    }
}
