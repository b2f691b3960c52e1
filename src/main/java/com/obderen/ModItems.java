/*
 * Registers the wanted poster item under the bountyhunter namespace during static initialization,
 * which BountyHunterMod triggers by calling initialize.
 */
package com.obderen;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public final class ModItems {
	private static final ResourceKey<Item> WANTED_POSTER_KEY = ResourceKey.create(
			Registries.ITEM,
			Identifier.fromNamespaceAndPath("bountyhunter", "wanted_poster")
	);

	/**
	 * The same key goes to the properties and the registry so that the item's id matches its
	 * registry entry; stacksTo(1) keeps every poster in its own slot.
	 */
	public static final Item WANTED_POSTER = Registry.register(
			BuiltInRegistries.ITEM,
			WANTED_POSTER_KEY,
			new Item(new Item.Properties().stacksTo(1).setId(WANTED_POSTER_KEY))
	);

	private ModItems() {
	}

	public static void initialize() {
	}
}
