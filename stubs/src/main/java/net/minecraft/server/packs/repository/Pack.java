// Stand-in, not the real game.
package net.minecraft.server.packs.repository;

import com.google.gson.*;

import java.nio.file.*;

import net.minecraft.server.packs.*;

public record Pack(PackLocationInfo location, PathPackResources.PathResourcesSupplier resources, PackSelectionConfig selectionConfig) {
    public enum Position { TOP, BOTTOM }

    /**
     * Ignores type and never checks the pack format, which the game uses to mark incompatible
     * packs.
     */
    public static Pack readMetaAndCreate(PackLocationInfo location, PathPackResources.PathResourcesSupplier resources,
                                         PackType type, PackSelectionConfig selectionConfig) {
        try {
            JsonParser.parseString(Files.readString(resources.content().resolve("pack.mcmeta")))
                    .getAsJsonObject().getAsJsonObject("pack").get("description").getAsString();
            return new Pack(location, resources, selectionConfig);
        } catch (Exception e) {
            return null;
        }
    }

    public String getId() {
        return location.id();
    }
}
