// Stand-in for the game's CommandSourceStack: a player, or the console.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(MinecraftServer server, ServerPlayer player) {
	public MinecraftServer getServer() { return server; }

	public ServerPlayer getPlayer() { return player; }

	public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
		if (player == null) throw new CommandSyntaxException("Only a player can run this command");
		return player;
	}

	public boolean hasPermission(int level) { return (player == null ? 4 : player.permissionLevel) >= level; }

	/**
	 * The flag is ignored, where the game can also relay the message to operators.
	 */
	public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) { tell(message.get()); }

	public void sendFailure(Component message) { tell("[failed] " + message); }

	private void tell(Object text) { server.out.println((player == null ? "Server" : player.getName()) + " <- " + text); }
}
