// Stand-in for the game's Inventory: 36 slots.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
	private final ItemStack[] items = new ItemStack[36];

	public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }

	public int getContainerSize() { return items.length; }

	public ItemStack getItem(int slot) { return items[slot]; }

	// Tops up stacks of the same item and components, then fills empty slots, from the given stack.
	public boolean add(ItemStack stack) {
		for (boolean empty : new boolean[] {false, true}) {
			for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
				if (items[i].isEmpty() != empty || !empty && !ItemStack.isSameItemSameComponents(items[i], stack)) continue;
				if (empty) items[i] = stack.copyWithCount(0);
				int moved = Math.min(stack.getCount(), stack.getItem().getDefaultMaxStackSize() - items[i].getCount());
				items[i].grow(moved);
				stack.shrink(moved);
			}
		}
		return stack.isEmpty();
	}
}
