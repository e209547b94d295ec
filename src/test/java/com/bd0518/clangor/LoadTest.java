/*
 * Starts clangor alone, without bettercombat, over a config file with a lowered swing volume, a
 * messy blacklist entry and a mapping with a spaced category, plus a user pack.mcmeta. It checks
 * how load cleans these values, that a broken or empty file keeps the values already loaded, that
 * the built-in pack is offered only for client resources and only while enabled, and that nothing
 * plays without Better Combat.
 */
package com.bd0518.clangor;

import com.bd0518.clangor.compat.BetterCombatCompat;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.packs.PackType;
import net.neoforged.neoforge.event.AddPackFindersEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class LoadTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        Game.dir = dir;
        Game.write("clangor_config.json", "{\"swingVolume\": 0.5, \"blacklist\": [\" Minecraft:Stick \"],"
                + " \"weaponMappings\": {\"mymod:big_blade\": {\"category\": \"Great Sword\", \"materialName\": \"Steel\"}}}");
        Game.write("clangor/pack.mcmeta", "{\"pack\": {\"description\": \"mine\"}}");
        Game.start(dir, "clangor");
    }

    @Test
    void configFileShapesSoundsAndMappings() throws Exception {
        assertEquals(213, BuiltInRegistries.SOUND_EVENT.keySet().size());
        assertEquals("great_sword", WeaponMappingManager.getMapping("mymod:big_blade"));
        // The material is dropped even though the file names one.
        assertNull(ClangorConfig.INSTANCE.weaponMappings.get("mymod:big_blade").materialName);
        assertTrue(WeaponMappingManager.isBlacklisted("minecraft:stick"));
        // A cut-off file and an empty one each leave swingVolume at the 0.5 read at start.
        for (String broken : new String[]{"{\"swingVolume\": ", ""}) {
            Game.write("clangor_config.json", broken);
            ClangorConfig.INSTANCE.load();
            assertEquals(0.5f, ClangorConfig.INSTANCE.swingVolume);
        }
    }

    @Test
    void builtInPackOnlyForClientResourcesWhenEnabled() throws Exception {
        assertTrue(Minecraft.getInstance().getResourcePackRepository().getSelectedPacks().get(0).selectionConfig().required());
        // The user's own pack.mcmeta is kept rather than replaced.
        assertTrue(Files.readString(dir.resolve("config/clangor/pack.mcmeta")).contains("mine"));
        // The finder calls fail(), so the test fails if the pack is offered for server data or
        // after being disabled.
        Main.MOD_BUS.post(new AddPackFindersEvent(PackType.SERVER_DATA, source -> fail()));
        ClangorConfig.INSTANCE.builtinPackEnabled = false;
        Main.MOD_BUS.post(new AddPackFindersEvent(PackType.CLIENT_RESOURCES, source -> fail()));
    }

    @Test
    void withoutBetterCombatNothingPlays() {
        assertFalse(BetterCombatCompat.isEnabled());
        assertEquals("", Game.run("hold minecraft:iron_sword", "attack"));
    }
}
