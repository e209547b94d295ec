/*
 * Maps item ids to sound categories and materials from the words in their names, and plays a
 * clangor sound event for the local player after checking the config switches, volumes and
 * cooldowns. playSound reads per-action, per-category settings from ClangorConfig. FOLDER_CACHE
 * holds SoundFolderManager's answer for each event id until clearResourceManagerCache empties it.
 * Both maps are concurrent and shared by all callers.
 */
package com.bd0518.clangor;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;

public class ClangorUtils {
    private static final List<String> TOOLS = Arrays.asList("sword", "pickaxe", "axe", "shovel", "hoe");
    private static final String[] SPECIALS = {"dagger", "staff", "scythe", "whip", "sickle", "katana", "club", "glaive", "gauntlet"};
    private static final String[] MATERIALS = {"wooden", "stone", "copper", "iron", "golden", "diamond", "netherite"};
    /** Cached until the resources change. */
    private static final Map<String, Boolean> FOLDER_CACHE = new ConcurrentHashMap<>();
    /** Milliseconds at which each event last played, for the cooldowns. */
    private static final Map<String, Long> LAST_PLAYED = new ConcurrentHashMap<>();

    /**
     * Checks run in a fixed order and the first match wins: a tool suffix, then trident or mace,
     * spears, rods, then a special word anywhere in the path. "minecraft:golden_sword" gives
     * "sword", "mymod:steel_katana" gives "katana", "mymod:clubhouse" gives "club", and
     * "minecraft:stick" gives null.
     */
    public static String getSwingCategory(String fullId) {
        if (fullId.equals("minecraft:air")) return "empty_hand";
        String path = fullId.substring(fullId.indexOf(':') + 1);
        for (String tool : TOOLS) {
            if (path.endsWith("_" + tool)) return tool;
        }
        if (path.equals("trident") || path.equals("mace")) return path;
        if (path.equals("spear") || path.endsWith("_spear")) return "spear";
        if (path.equals("fishing_rod") || path.endsWith("_on_a_stick")) return "rods";
        for (String special : SPECIALS) {
            if (path.contains(special)) return special;
        }
        return null;
    }

    /** The five tools share "weapon_n_tool"; rods have no hit sounds. */
    public static String getHitCategory(String fullId) {
        String category = getSwingCategory(fullId);
        if (category == null || category.equals("rods")) return null;
        // "minecraft:iron_axe" gives "weapon_n_tool", while "minecraft:trident" keeps "trident".
        return TOOLS.contains(category) ? "weapon_n_tool" : category;
    }

    /**
     * A config mapping with a non-empty materialName wins; otherwise the leading material word of
     * the id is used, with "golden" shortened to "gold", and "general" when none matches.
     * "minecraft:golden_sword" gives "gold", "minecraft:trident" gives "general".
     */
    public static String getMaterial(ItemStack stack) {
        String fullId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        WeaponMappingManager.MappingEntry entry = ClangorConfig.INSTANCE.weaponMappings.get(fullId);
        if (entry != null && entry.materialName != null && !entry.materialName.isEmpty()) return entry.materialName;
        String path = fullId.substring(fullId.indexOf(':') + 1);
        for (String material : MATERIALS) {
            if (path.startsWith(material + "_")) return material.equals("golden") ? "gold" : material;
        }
        return "general";
    }

    public static boolean isFolderNotEmpty(String eventId) {
        // Asks SoundFolderManager once per event id and caches the answer, false included, so a
        // folder filled later is seen only after the cache is cleared.
        return FOLDER_CACHE.computeIfAbsent(eventId, SoundFolderManager::hasSounds);
    }

    public static void clearResourceManagerCache() {
        FOLDER_CACHE.clear();
    }

    public static void preFillEmptyPrefixes() {
        // Fills the cache for every event id up front, so later checks only read the map.
        for (String eventId : Clangor.collectAllEventIds()) isFolderNotEmpty(eventId);
    }

    /** The id's first part names the action and its second the category, e.g. "hit.katana.weak". */
    public static void playSound(LocalPlayer player, String eventId) {
        ClangorConfig config = ClangorConfig.INSTANCE;
        String[] parts = eventId.split("\\.");
        // An id without a category part, such as "swing", plays nothing.
        if (!config.globalEnabled || parts.length < 2) return;
        // The index picks the switch, volume and settings map from the parallel lists below, so
        // all four must keep the order swing, hit, select, use.
        int action = List.of("swing", "hit", "select", "use").indexOf(parts[0]);
        if (action < 0 || !new boolean[]{config.swingEnabled, config.hitEnabled, config.selectEnabled, config.useEnabled}[action]) return;
        float actionVolume = new float[]{config.swingVolume, config.hitVolume, config.selectVolume, config.useVolume}[action];
        // A category missing from the config gets a fresh SoundCategory with its defaults, which
        // is not stored in the map.
        ClangorConfig.SoundCategory category = List.of(config.swing, config.hit, config.select, config.use).get(action)
                .getOrDefault(parts[1], new ClangorConfig.SoundCategory());
        // A hit volume of 0.5 and a category volume of 0.8 give 0.4.
        float volume = actionVolume * category.volume;
        long now = System.currentTimeMillis();
        // Cooldowns are kept per full event id, and only a sound that plays updates the time, so a
        // blocked call does not restart the cooldown.
        Long last = LAST_PLAYED.get(eventId);
        if (!category.enabled || volume <= 0 || (last != null && now - last < category.cooldown)) return;
        LAST_PLAYED.put(eventId, now);
        // Spreads the pitch evenly around category.pitch by up to pitchVariance either way; pitch
        // 1.0 with variance 0.1 gives 0.9 to 1.1.
        float pitch = category.pitch + (float) (Math.random() * 2 - 1) * category.pitchVariance;
        player.playSound(SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath(Clangor.MOD_ID, eventId)), volume, pitch);
    }
}
