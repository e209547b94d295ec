// Stand-in, not the real game.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;

import net.minecraft.resources.*;

public record ResourceManager(List<Path> packRoots) {
    public Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new LinkedHashMap<>();
        for (Path root : packRoots) {
            Path assets = root.resolve("assets");
            if (!Files.isDirectory(assets)) continue;
            try (Stream<Path> files = Files.walk(assets)) {
                files.filter(Files::isRegularFile).forEach(file -> {
                    String[] parts = assets.relativize(file).toString().replace('\\', '/').split("/", 2);
                    Identifier id = Identifier.fromNamespaceAndPath(parts[0], parts.length > 1 ? parts[1] : "");
                    if (id.getPath().startsWith(path + "/") && filter.test(id)) found.put(id, new Resource(file));
                });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
