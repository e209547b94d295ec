/*
 * Reads and changes the item mappings and blacklist and knows the fixed preset categories;
 * anything not in the preset list counts as custom. getAllCategories lists the presets in their
 * order, then each other category named by a mapping. setMapping cleans its text with
 * sanitizeString and decides whether the entry keeps a material.
 */
package com.bd0518.clangor;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Item-to-category mappings and the blacklist, both kept in ClangorConfig.INSTANCE.
 */
public class WeaponMappingManager {
    /**
     * The five tools are the only presets that take a material.
     */
    private static final List<String> MATERIAL_CATEGORIES = Arrays.asList("sword", "axe", "pickaxe", "shovel", "hoe");
    private static final List<String> PRESET_CATEGORIES = Arrays.asList("sword", "axe", "pickaxe", "shovel", "hoe",
            "trident", "mace", "spear", "empty_hand", "rods", "dagger", "staff", "scythe", "whip", "sickle", "katana",
            "club", "glaive", "gauntlet", "bow", "crossbow", "weapon_n_tool");

    /**
     * setMapping leaves materialName null when no material is given or the category takes none.
     */
    public static class MappingEntry {
        public String category;
        public boolean materialEnabled;
        public String materialName;
    }

    public static boolean isPresetMaterialSupported(String category) {
        return MATERIAL_CATEGORIES.contains(category);
    }

    public static boolean isPresetCategory(String category) {
        return PRESET_CATEGORIES.contains(category);
    }

    public static boolean isCustomCategory(String category) {
        return !isPresetCategory(category);
    }

    public static Set<String> getAllCategories() {
        // LinkedHashSet keeps the presets first in list order and drops duplicates, so a mapping
        // to "sword" adds nothing.
        Set<String> categories = new LinkedHashSet<>(PRESET_CATEGORIES);
        for (MappingEntry entry : ClangorConfig.INSTANCE.weaponMappings.values()) {
            if (entry.category != null) categories.add(entry.category);
        }
        return categories;
    }

    /** Categories and materials become parts of event ids and folder names. */
    public static String sanitizeString(String value) {
        // " Great Sword! " becomes "great_sword_": trimmed, lowercased, then each other character,
        // space included, turned into an underscore; Locale.ROOT keeps the lowercasing the same in
        // every locale.
        return value.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
    }

    public static boolean isBlacklisted(String itemId) {
        return ClangorConfig.INSTANCE.blacklist.contains(itemId);
    }

    public static void setBlacklisted(String itemId, boolean blacklisted) {
        // Unlike setMapping, the item id is used exactly as given.
        if (blacklisted) ClangorConfig.INSTANCE.blacklist.add(itemId);
        else ClangorConfig.INSTANCE.blacklist.remove(itemId);
    }

    public static String getMapping(String itemId) {
        MappingEntry entry = ClangorConfig.INSTANCE.weaponMappings.get(itemId);
        return entry == null ? null : entry.category;
    }

    public static boolean isMappingMaterialEnabled(String itemId) {
        MappingEntry entry = ClangorConfig.INSTANCE.weaponMappings.get(itemId);
        return entry != null && entry.materialEnabled;
    }

    /** Materials are on or off by the same rules as in ClangorConfig.load(). */
    public static void setMapping(String itemId, String category, String materialName) {
        MappingEntry entry = new MappingEntry();
        entry.category = sanitizeString(category);
        // A material is kept for the five tool presets, and for a custom category only when it is
        // listed in materialCategories; other presets such as trident never keep one. "Sword" with
        // "Iron" stores sword with material iron, while "trident" with "iron" stores no material.
        entry.materialEnabled = isPresetMaterialSupported(entry.category) || (isCustomCategory(entry.category)
                && ClangorConfig.INSTANCE.materialCategories.contains(entry.category));
        // A blank material leaves materialName null, so getMaterial falls back to the item id.
        if (entry.materialEnabled && !materialName.isBlank()) entry.materialName = sanitizeString(materialName);
        // Replaces any earlier entry for the item as a whole.
        ClangorConfig.INSTANCE.weaponMappings.put(itemId, entry);
    }

    public static void removeMapping(String itemId) {
        ClangorConfig.INSTANCE.weaponMappings.remove(itemId);
    }
}
