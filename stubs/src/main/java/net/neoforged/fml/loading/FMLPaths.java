// Stand-in, not the real NeoForge.
package net.neoforged.fml.loading;

import java.nio.file.*;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Path.of(System.getProperty("gameDir", ".")).resolve("config");
    }
}
