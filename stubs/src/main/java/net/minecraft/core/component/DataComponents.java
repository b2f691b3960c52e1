// Stand-in for the game's DataComponents.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.LodestoneTracker;

public final class DataComponents {
	/**
	 * Holds no codec or registry name, unlike the game's component type.
	 */
	public static final class DataComponentType<T> {
	}

	public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>();
	public static final DataComponentType<ItemLore> LORE = new DataComponentType<>();
	public static final DataComponentType<LodestoneTracker> LODESTONE_TRACKER = new DataComponentType<>();
}
