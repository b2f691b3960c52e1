// Stand-in for the game's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher.ArgumentBuilder;
import com.mojang.brigadier.CommandDispatcher.ArgumentType;

import java.util.function.Predicate;

public final class Commands {
	public static final int LEVEL_GAMEMASTERS = 2;

	/**
	 * Returns the same builder type as argument with a null type; Brigadier has a separate literal
	 * builder.
	 */
	public static ArgumentBuilder<CommandSourceStack> literal(String name) { return new ArgumentBuilder<>(name, null); }

	public static ArgumentBuilder<CommandSourceStack> argument(String name, ArgumentType<?> type) { return new ArgumentBuilder<>(name, type); }

	public static Predicate<CommandSourceStack> hasPermission(int level) { return source -> source.hasPermission(level); }
}
