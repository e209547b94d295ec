// Stand-in, not the real game.
package net.minecraft.server.packs.resources;

import java.nio.file.*;

public record Resource(Path file) {
}
