/*
 * Starts one game with clangor and bettercombat over a temp folder holding four sound files, then
 * checks the flow through text commands: the sounds.json made at start, reloading, which swing and
 * hit events attacks play, cooldown, volume and blacklist silencing, the settings screen and the
 * mapping editor. All tests share the game and ClangorConfig.INSTANCE, so a setting left changed
 * would leak into later tests.
 */
package com.bd0518.clangor;

import com.bd0518.clangor.compat.BetterCombatCompat;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** Each test puts back the settings it changes. */
class GameTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        Game.dir = dir;
        // The files are written before start, so the index built at start holds these four
        // folders.
        for (String folder : new String[]{"swing/katana", "swing/sword/gold", "hit/weapon_n_tool/sword/crit", "hit/weapon_n_tool/general/sweep"}) {
            Game.write("clangor/assets/clangor/sounds/" + folder + "/a.ogg", "");
        }
        Game.start(dir, "clangor", "bettercombat");
    }

    @Test
    void setupIndexesFoldersAndReloadFindsNewOnes() throws Exception {
        assertTrue(Files.readString(dir.resolve("config/clangor/assets/clangor/sounds.json")).contains("\"clangor:swing/katana/a\""));
        Game.write("clangor/assets/clangor/sounds/hit/katana/weak/a.ogg", "");
        // The new file is not indexed until reload, so the katana hit stays silent.
        assertFalse(Game.run("hold mymod:steel_katana", "attack").contains("hit.katana"));
        assertTrue(Game.run("reload", "attack").contains("clangor:hit.katana.weak"));
    }

    @Test
    void swingAndHitFollowTheWeaponAndAttack() {
        String played = Game.run("hold minecraft:golden_sword", "attack 1.6 100", "miss", "hold minecraft:iron_sword", "attack 1.3 100", "attack");
        // Strips each "[sound] clangor:" prefix and the rest of each line from "volume" on, then
        // squeezes spaces, leaving only the event ids in order.
        assertEquals(" swing.sword.gold hit.weapon_n_tool.sword.crit swing.sword.gold swing.sword.general"
                + " hit.weapon_n_tool.general.sweep swing.sword.general ", played.replaceAll("\\[sound] clangor:| volume.*\n", " ").replaceAll(" +", " "));
        // A stick has no category, so nothing at all is printed.
        assertEquals("", Game.run("hold minecraft:stick", "attack"));
        assertTrue(BetterCombatCompat.hasWeaponAttributes(Minecraft.getInstance().player.getMainHandItem()));
    }

    @Test
    void volumeCooldownAndBlacklistSilence() {
        // The same SoundCategory object the config holds, so changing its fields affects playback
        // at once.
        ClangorConfig.SoundCategory sword = ClangorConfig.INSTANCE.swing.get("sword");
        // This miss plays and starts the cooldown for the event.
        Game.run("hold minecraft:iron_sword", "miss");
        sword.cooldown = 60_000;
        // A 60-second cooldown blocks the second miss.
        assertEquals("", Game.run("miss"));
        sword.cooldown = 0;
        sword.volume = 0;
        // A category volume of 0 makes the product 0, which playSound skips.
        assertEquals("", Game.run("miss"));
        sword.volume = 1;
        WeaponMappingManager.setBlacklisted("minecraft:iron_sword", true);
        assertEquals("", Game.run("attack 1.6 0"));
        WeaponMappingManager.setBlacklisted("minecraft:iron_sword", false);
    }

    @Test
    void configScreenSavesOnDone() throws Exception {
        // Clicking Swing turns swing off, clicking the Hit Volume slider sets it to 0.5, and Done
        // saves and closes the screen.
        assertTrue(Game.run("key F12", "click Swing", "click Hit Volume", "click Done").endsWith("[screen] none\n"));
        String saved = Files.readString(dir.resolve("config/clangor_config.json"));
        assertTrue(saved.contains("\"swingEnabled\": false") && saved.contains("\"hitVolume\": 0.5"), saved);
        // Opening the screen from the mods list and clicking Swing again turns it back on.
        assertTrue(Game.run("mods", "click Swing", "click Done").contains("Swing: ON"));
        ClangorConfig.INSTANCE.hitVolume = 1;
    }

    @Test
    void mappingEditorSavesCancelsAndRemoves() {
        // V opens the editor for the held item and puts its id on the clipboard; typing into box 1
        // sets the category.
        assertTrue(Game.run("hold mymod:big_blade", "key V", "type 1 greatsword", "click Save").contains("[clipboard] mymod:big_blade"));
        // Cancel keeps the stored mapping, while saving with the category box cleared removes it.
        Game.run("key V", "type 1", "click Cancel");
        assertEquals("greatsword", WeaponMappingManager.getMapping("mymod:big_blade"));
        Game.run("key V", "type 1", "click Save");
        assertNull(WeaponMappingManager.getMapping("mymod:big_blade"));
    }

    @Test
    void reloadCommandReadsTheConfigFile() throws Exception {
        Game.write("clangor_config.json", "{\"swingEnabled\": false}");
        // Reload reads the file, which turns swing off, so the miss plays nothing and only the
        // chat reply is printed.
        assertEquals("[chat] Clangor config and sound folders reloaded\n", Game.run("hold minecraft:iron_sword", "/clangor reload", "miss"));
        ClangorConfig.INSTANCE.swingEnabled = true;
    }
}
