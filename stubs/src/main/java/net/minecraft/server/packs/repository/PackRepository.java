// Stand-in, not the real game.
package net.minecraft.server.packs.repository;

import com.google.gson.*;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class PackRepository {
    private final List<RepositorySource> sources = new ArrayList<>();
    private final Map<String, Pack> available = new LinkedHashMap<>();

    public void addSource(RepositorySource source) {
        sources.add(source);
    }

    /**
     * Calls the HEAD handlers of mixins aimed at this class by reflection on every reload, where
     * the game has Mixin weave them into the method.
     */
    public void reload() {
        runHeadInjectors("reload");
        available.clear();
        for (RepositorySource source : sources) source.loadPacks(pack -> available.put(pack.getId(), pack));
    }

    /**
     * Returns every available pack, while the game returns only those selected.
     */
    public List<Pack> getSelectedPacks() {
        return new ArrayList<>(available.values());
    }

    /** As the Mixin weaver would: this class's HEAD injectors. */
    private void runHeadInjectors(String method) {
        ClassLoader loader = getClass().getClassLoader();
        JsonObject config = JsonParser.parseReader(new InputStreamReader(loader.getResourceAsStream("clangor.mixins.json"))).getAsJsonObject();
        try {
            for (JsonElement name : config.getAsJsonArray("client")) {
                String className = config.get("package").getAsString() + "." + name.getAsString();
                ClassNode node = new ClassNode();
                new ClassReader(loader.getResourceAsStream(className.replace('.', '/') + ".class")).accept(node, ClassReader.SKIP_CODE);
                if (node.invisibleAnnotations.stream().noneMatch(a -> a.desc.equals(org.objectweb.asm.Type.getDescriptor(Mixin.class))
                        && a.values.toString().contains(org.objectweb.asm.Type.getDescriptor(PackRepository.class)))) continue;
                Class<?> mixin = Class.forName(className, true, loader);
                for (Method handler : mixin.getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    if (inject == null || !List.of(inject.method()).contains(method) || !inject.at()[0].value().equals("HEAD")) continue;
                    handler.setAccessible(true);
                    handler.invoke(mixin.getDeclaredConstructor().newInstance(), new CallbackInfo(method, false));
                }
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Mixin apply failed", e);
        }
    }
}
