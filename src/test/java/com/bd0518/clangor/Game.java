/*
 * start records the folder and passes its path to the game through the gameDir system property
 * before starting it with the given mod ids. run swaps System.out for a buffer while each line
 * goes to Main.run, so the result is the output of all lines together. write creates a file and
 * its parent folders under the config folder of dir, which must be set first.
 */
package com.bd0518.clangor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/** The example's game; run() answers what its actions print. */
class Game {
    static Path dir;

    static void start(Path gameDir, String... modIds) {
        dir = gameDir;
        System.setProperty("gameDir", gameDir.toString());
        Main.start(modIds);
    }

    static String run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        for (String line : lines) Main.run(line);
        System.setOut(out);
        return printed.toString();
    }

    static Path write(String path, String text) throws IOException {
        Path file = dir.resolve("config").resolve(path);
        Files.createDirectories(file.getParent());
        return Files.writeString(file, text);
    }
}
