// Stand-in for the game's Level.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;

public record Level(MinecraftServer server, ResourceKey<Level> dimension) {
	public MinecraftServer getServer() { return server; }
}
