// Stand-in, not the real game.
package net.minecraft.server.packs;

import java.nio.file.*;

public class PathPackResources {
    public record PathResourcesSupplier(Path content) {
    }
}
