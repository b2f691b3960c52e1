// Stand-in for the game's Player.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
	private final UUID uuid;
	private final String name;
	private final Inventory inventory = new Inventory();
	private Level level;
	private BlockPos position = new BlockPos(0, 64, 0);

	public Player(UUID uuid, String name, Level level) {
		this.uuid = uuid;
		this.name = name;
		this.level = level;
	}

	public UUID getUUID() { return uuid; }

	public Component getName() { return Component.literal(name); }

	public Inventory getInventory() { return inventory; }

	public Level level() { return level; }

	public BlockPos blockPosition() { return position; }

	public void teleportTo(Level level, BlockPos position) { this.level = level; this.position = position; }

	/**
	 * Only prints; the game spawns an item entity in the world.
	 */
	public void drop(ItemStack stack, boolean throwRandomly) { level.getServer().out.println(name + " dropped " + stack.getCount() + " " + stack.getItem()); }
}
