// Stand-in for the game's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
	public static final Item AIR = item("air"), DIAMOND = item("diamond"), COMPASS = item("compass");

	/**
	 * Not registered in BuiltInRegistries.ITEM, unlike the game's items.
	 */
	private static Item item(String name) { return new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("minecraft", name)))); }
}
