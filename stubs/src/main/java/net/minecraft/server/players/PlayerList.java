// Stand-in for the game's PlayerList; a broadcast goes to the output.
package net.minecraft.server.players;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
	private final MinecraftServer server;
	private final Map<String, ServerPlayer> online = new LinkedHashMap<>();

	public PlayerList(MinecraftServer server) { this.server = server; }

	/**
	 * Rejoining gives a fresh, empty player; the game reloads saved player data.
	 */
	public void join(String name) { online.put(name, new ServerPlayer(server, name)); }

	public void leave(String name) { online.remove(name); }

	public ServerPlayer getPlayer(UUID uuid) { return online.values().stream().filter(player -> player.getUUID().equals(uuid)).findFirst().orElse(null); }

	public ServerPlayer getPlayerByName(String name) { return online.get(name); }

	public void broadcastSystemMessage(Component message, boolean overlay) { server.out.println(message); }
}
