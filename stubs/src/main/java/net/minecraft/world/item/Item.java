// Stand-in for the game's Item.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

public record Item(Properties properties) {
	public int getDefaultMaxStackSize() { return properties.maxStackSize; }

	@Override
	public String toString() { return properties.id.location().toString(); }

	public static class Properties {
		private int maxStackSize = 64;
		private ResourceKey<Item> id;

		public Properties stacksTo(int maxStackSize) { this.maxStackSize = maxStackSize; return this; }

		public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
	}
}
