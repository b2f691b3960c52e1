// Stand-in for Brigadier's CommandDispatcher and the types the mod never names.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
	private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

	public void register(ArgumentBuilder<S> command) { root.then(command); }

	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new HashMap<>();
		ArgumentBuilder<S> node = root;
		for (String word : input.trim().split(" +")) if (node != null) node = node.child(word, arguments);
		if (node == null || node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return node.command.run(new CommandContext<>(source, arguments));
	}

	public interface Command<S> {
		int run(CommandContext<S> context) throws CommandSyntaxException;
	}

	public interface ArgumentType<T> {
		T parse(String word) throws CommandSyntaxException;
	}

	public record CommandContext<S>(S source, Map<String, Object> arguments) {
		public S getSource() { return source; }

		public <V> V getArgument(String name, Class<V> type) { return type.cast(arguments.get(name)); }
	}

	// A literal matches its own name; an argument parses the word with its type.
	public static class ArgumentBuilder<S> {
		private final String name;
		private final ArgumentType<?> type;
		private final List<ArgumentBuilder<S>> children = new ArrayList<>();
		private Command<S> command;

		public ArgumentBuilder(String name, ArgumentType<?> type) { this.name = name; this.type = type; }

		public ArgumentBuilder<S> then(ArgumentBuilder<S> child) { children.add(child); return this; }

		public ArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }

		private ArgumentBuilder<S> child(String word, Map<String, Object> arguments) throws CommandSyntaxException {
			for (ArgumentBuilder<S> child : children) {
				// Any word is taken by the first argument child, and a parse failure ends the
				// command; Brigadier instead tries each child and keeps the best parse.
				if (child.type != null) arguments.put(child.name, child.type.parse(word));
				if (child.type != null || child.name.equals(word)) return child;
			}
			return null;
		}
	}
}
