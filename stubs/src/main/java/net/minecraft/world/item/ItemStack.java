// Stand-in for the game's ItemStack.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponents.DataComponentType;

public class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

	public ItemStack(Item item) { this(item, 1); }

	public ItemStack(Item item, int count) { this.item = item; this.count = count; }

	public boolean isEmpty() { return count <= 0 || item == Items.AIR; }

	public Item getItem() { return isEmpty() ? Items.AIR : item; }

	public int getCount() { return isEmpty() ? 0 : count; }

	public void grow(int amount) { count += amount; }

	public void shrink(int amount) { count -= amount; }

	public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

	/**
	 * Returns nothing here, while the game's set returns the previous value.
	 */
	public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }

	public ItemStack copyWithCount(int count) {
		ItemStack copy = new ItemStack(item, count);
		copy.components.putAll(components);
		return copy;
	}

	/**
	 * Also prints component values, which the game's stack text leaves out.
	 */
	@Override
	public String toString() { return getCount() + " " + getItem() + " " + components.values(); }

	public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) { return first.getItem() == second.getItem() && first.components.equals(second.components); }
}
