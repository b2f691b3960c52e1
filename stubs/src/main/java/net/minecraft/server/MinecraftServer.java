// Stand-in for the game's MinecraftServer.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
	public final PrintStream out;
	public final Map<String, Level> levels = new LinkedHashMap<>();
	private final Path world;
	private final PlayerList playerList = new PlayerList(this);
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public MinecraftServer(Path world, PrintStream out) {
		this.world = world;
		this.out = out;
		for (String name : new String[] {"overworld", "the_nether", "the_end"}) levels.put(name, new Level(this, new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "dimension"), Identifier.fromNamespaceAndPath("minecraft", name))));
	}

	public Path getWorldPath(LevelResource resource) { return world.resolve(resource.path()); }

	public PlayerList getPlayerList() { return playerList; }

	public void start() {
		// Registration gets null registry access and environment, which Fabric passes as real
		// objects.
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
		ServerLifecycleEvents.SERVER_STARTED.invoker().accept(this);
	}

	/**
	 * A tick only fires the end-of-tick event; the game also ticks worlds and entities.
	 */
	public void tick() { ServerTickEvents.END_SERVER_TICK.invoker().accept(this); }

	public void stop() { ServerLifecycleEvents.SERVER_STOPPING.invoker().accept(this); }

	public int runCommand(CommandSourceStack source, String command) {
		try {
			return dispatcher.execute(command, source);
		} catch (CommandSyntaxException exception) {
			source.sendFailure(Component.literal(exception.getMessage()));
			return 0;
		}
	}
}
