// Stand-in for the game's Component: plain text, equal by content.
package net.minecraft.network.chat;

public record Component(String text) {
	public static Component literal(String text) { return new Component(text); }

	public String getString() { return text; }

	@Override
	public String toString() { return text; }
}
