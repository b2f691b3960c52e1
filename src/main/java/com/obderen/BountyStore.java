/*
 * Keeps bounty records keyed by UUID in memory and stores them as pretty-printed JSON in the
 * world's root folder. load points the store at a server's world and replaces the map with the
 * file's contents; it must run before save, which writes the whole map back through a temporary
 * file.
 */
package com.obderen;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

public final class BountyStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final Map<UUID, Bounty> bounties = new LinkedHashMap<>();
    private Path file;

    /**
     * Returns the live map, not a copy, so edits made through it are what save writes.
     */
    public Map<UUID, Bounty> all() { return bounties; }

    public Bounty get(UUID uuid) { return bounties.get(uuid); }

    public void load(MinecraftServer server) {
        file = server.getWorldPath(LevelResource.ROOT).resolve("bounty_hunter.json");
        bounties.clear();
        // A missing file leaves the store empty, and so does a read or parse error, which is only
        // logged because putAll is never reached.
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            Map<UUID, Bounty> loaded = GSON.fromJson(reader, new TypeToken<Map<UUID, Bounty>>() {}.getType());
            if (loaded != null) bounties.putAll(loaded);
        } catch (Exception exception) {
            BountyHunterMod.LOGGER.error("Could not load bounty data", exception);
        }
    }

    public void save() {
        // Nothing is written until load has set the path.
        if (file == null) return;
        try {
            Files.createDirectories(file.getParent());
            // Write to a temporary file first, then move it over the real one
            Path temporary = file.resolveSibling(file.getFileName() + ".tmp");
            try (Writer writer = Files.newBufferedWriter(temporary)) {
                GSON.toJson(bounties, writer);
            }
            try {
                Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException unsupported) {
                // Some file systems cannot move atomically, so this falls back to a plain replace
                // without that guarantee.
                Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException exception) {
            BountyHunterMod.LOGGER.error("Could not save bounty data", exception);
        }
    }
}
