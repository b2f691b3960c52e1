/*
 * Runs a server-side bounty system. Players post diamond bounties on other players through the
 * /bounty command. A hunter who accepts one gets a tracking compass and a wanted poster, and
 * killing the target pays the hunter out of the creator's inventory. Every path shares one store
 * keyed by target UUID: the commands and the death handler change it and save it, while the tick
 * handler only reads it to aim compasses. Diamonds are counted when a bounty is posted but taken
 * only when a kill is paid.
 */
package com.obderen;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Optional;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.LodestoneTracker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

public final class BountyHunterMod implements ModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger("Bounty Hunter");
	/**
	 * Shared by every command, the death handler and the tick refresh, with at most one bounty per
	 * target because add refuses a second.
	 */
	private static final BountyStore STORE = new BountyStore();
	/**
	 * Counts server ticks so tick can act only on every hundredth one.
	 */
	private static int ticks;

	@Override
	public void onInitialize() {
		// The method body is empty, but calling it loads ModItems, which runs its static item
		// registration now.
		ModItems.initialize();

		ServerLifecycleEvents.SERVER_STARTED.register(STORE::load);
		ServerLifecycleEvents.SERVER_STOPPING.register(server -> STORE.save());

		// Upper bound on amount: a full inventory of 36 slots holding 64 diamonds each
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
				literal("bounty")
					.then(literal("add").then(argument("player", EntityArgument.player()).then(argument("amount", IntegerArgumentType.integer(1, 64 * 36))
						.executes(ctx -> add(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"), IntegerArgumentType.getInteger(ctx, "amount"))))))
					.then(literal("accept").then(argument("player", EntityArgument.player())
						.executes(ctx -> accept(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))))
					.then(literal("cancel").then(argument("player", EntityArgument.player())
						.executes(ctx -> cancel(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))))
					.then(literal("poster").then(argument("player", EntityArgument.player())
						.executes(ctx -> poster(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))))
					.then(literal("list").executes(ctx -> list(ctx.getSource())))
		));

		// Fires for every living entity that dies; onDeath filters out everything but players.
		ServerLivingEntityEvents.AFTER_DEATH.register(BountyHunterMod::onDeath);
		ServerTickEvents.END_SERVER_TICK.register(BountyHunterMod::tick);
	}

	/**
	 * Only a player can run this, since getPlayerOrException throws for other sources. Checks run
	 * in order: self-target, existing bounty, then diamond count. The diamonds stay in the
	 * creator's inventory until a kill is paid.
	 */
	private static int add(CommandSourceStack stack, ServerPlayer target, int amount) throws CommandSyntaxException {
		ServerPlayer creator = stack.getPlayerOrException();
		if (target.getUUID().equals(creator.getUUID())) return fail(stack, "You cannot place a bounty on yourself.");
		if (STORE.get(target.getUUID()) != null) return fail(stack, "That player already has an active bounty.");
		if (count(creator, Items.DIAMOND) < amount) return fail(stack, "You need " + amount + " diamonds in your inventory to create this bounty.");
		Bounty bounty = new Bounty(target.getUUID(), target.getName().getString(), creator.getUUID(), creator.getName().getString(), amount);
		// Writes straight into the map from all(), so the new bounty is visible at once to accept,
		// list and the death handler.
		STORE.all().put(target.getUUID(), bounty);
		STORE.save();
		broadcast(stack.getServer(), creator.getName().getString() + " placed a " + amount + " diamond bounty on " + target.getName().getString() + "!");
		return 1;
	}

	/**
	 * Checking for a missing bounty first means a player naming themselves with no bounty is told
	 * that none exists.
	 */
	private static int accept(CommandSourceStack stack, ServerPlayer target) throws CommandSyntaxException {
		ServerPlayer hunter = stack.getPlayerOrException();
		Bounty bounty = STORE.get(target.getUUID());
		if (bounty == null) return fail(stack, "No active bounty exists for that player.");
		if (target.getUUID().equals(hunter.getUUID())) return fail(stack, "You cannot accept your own bounty.");
		// The first player to accept becomes the only hunter, and later attempts are refused.
		if (bounty.hunter != null) return fail(stack, "This bounty has already been accepted by " + bounty.hunterName + ".");
		bounty.hunter = hunter.getUUID();
		bounty.hunterName = hunter.getName().getString();
		giveCompass(hunter, bounty);
		// The hunter is already set at this point, so the poster's status line names the hunter
		// instead of OPEN.
		givePoster(hunter, bounty);
		STORE.save();
		broadcast(stack.getServer(), bounty.hunterName + " accepted the bounty on " + bounty.targetName + "!");
		return 1;
	}

	/**
	 * A caller passes either by holding gamemaster-level permission or by being the player who
	 * created the bounty; a non-player source can pass only through the permission check.
	 */
	private static int cancel(CommandSourceStack stack, ServerPlayer target) {
		Bounty bounty = STORE.get(target.getUUID());
		if (bounty == null) return fail(stack, "No active bounty exists for that player.");
		boolean operator = Commands.hasPermission(Commands.LEVEL_GAMEMASTERS).test(stack);
		ServerPlayer source = stack.getPlayer();
		if (!operator && (source == null || !source.getUUID().equals(bounty.creator)))
			return fail(stack, "Only the bounty creator or an operator can cancel it.");
		// No diamonds move here, because none were taken when the bounty was posted.
		STORE.all().remove(target.getUUID());
		STORE.save();
		broadcast(stack.getServer(), "The bounty on " + bounty.targetName + " was cancelled.");
		return 1;
	}

	private static int list(CommandSourceStack stack) {
		if (STORE.all().isEmpty()) return fail(stack, "There are no active bounties.");
		stack.sendSuccess(() -> Component.literal("Active bounties:"), false);
		STORE.all().values().forEach(bounty -> stack.sendSuccess(() -> Component.literal("- " + bounty.targetName + ": " + bounty.amount + " diamonds" + (bounty.hunter == null ? " (open)" : " (hunter: " + bounty.hunterName + ")")), false));
		// The command result is the number of bounties listed; an empty store returns 0 through
		// fail.
		return STORE.all().size();
	}

	/**
	 * Any player can ask for a poster of any active bounty. It reflects the bounty's current state
	 * and changes nothing in the store, so nothing is saved.
	 */
	private static int poster(CommandSourceStack stack, ServerPlayer target) throws CommandSyntaxException {
		Bounty bounty = STORE.get(target.getUUID());
		if (bounty == null) return fail(stack, "No active bounty exists for that player.");
		givePoster(stack.getPlayerOrException(), bounty);
		stack.sendSuccess(() -> Component.literal("Wanted poster created for " + bounty.targetName + "."), false);
		return 1;
	}

	/**
	 * Pays out only when a player with an accepted bounty is killed by that bounty's hunter; any
	 * other death or killer leaves the bounty as it is.
	 */
	private static void onDeath(LivingEntity entity, DamageSource source) {
		if (!(entity instanceof ServerPlayer dead)) return;
		Bounty bounty = STORE.get(dead.getUUID());
		if (bounty == null || bounty.hunter == null) return;
		Player killer = source.getEntity() instanceof Player player ? player : null;
		if (killer == null || !killer.getUUID().equals(bounty.hunter)) return;
		MinecraftServer server = dead.level().getServer();
		// Returns null when the creator is offline, and that case leads to the unpaid branch
		// below.
		ServerPlayer creator = server.getPlayerList().getPlayer(bounty.creator);
		// The bounty and its hunter are kept, so a later kill by the same hunter tries the payment
		// again.
		if (creator == null || count(creator, Items.DIAMOND) < bounty.amount) {
			broadcast(server, "The bounty on " + bounty.targetName + " could not be paid because the creator is offline or lacks diamonds. It remains active.");
			return;
		}
		// The count check above guarantees the creator holds at least the full amount, so remove
		// takes all of it.
		remove(creator, Items.DIAMOND, bounty.amount);
		ItemStack reward = new ItemStack(Items.DIAMOND, bounty.amount);
		// If the inventory add reports failure, the stack is dropped by the killer instead.
		if (!killer.getInventory().add(reward)) killer.drop(reward, false);
		STORE.all().remove(bounty.target);
		STORE.save();
		broadcast(server, bounty.hunterName + " eliminated " + bounty.targetName + " and earned " + bounty.amount + " diamonds!");
	}

	// Refreshes the hunters' tracker compasses every 100 ticks
	private static void tick(MinecraftServer server) {
		// Pre-increment makes the first refresh land on tick 100; ticks 1 to 99 return early.
		if (++ticks % 100 != 0) return;
		for (Bounty bounty : STORE.all().values()) {
			// Open bounties have no hunter and so no compass to aim.
			if (bounty.hunter == null) continue;
			ServerPlayer hunter = server.getPlayerList().getPlayer(bounty.hunter);
			// An offline target is passed as null, which clears the compass target.
			if (hunter != null) updateCompasses(hunter, bounty, server.getPlayerList().getPlayer(bounty.target));
		}
	}

	/**
	 * The compass gets no lodestone target here; it is aimed at the next refresh, up to 100 ticks
	 * later. updateCompasses finds it only by this exact custom name.
	 */
	private static void giveCompass(ServerPlayer hunter, Bounty bounty) {
		ItemStack compass = new ItemStack(Items.COMPASS);
		compass.set(DataComponents.CUSTOM_NAME, Component.literal("Bounty Tracker: " + bounty.targetName));
		if (!hunter.getInventory().add(compass)) hunter.drop(compass, false);
	}

	private static void givePoster(ServerPlayer hunter, Bounty bounty) {
		ItemStack poster = new ItemStack(ModItems.WANTED_POSTER);
		poster.set(DataComponents.CUSTOM_NAME, Component.literal("WANTED: " + bounty.targetName));
		// Three lore lines: reward, creator, and a status line that reads OPEN until a hunter is
		// set, e.g. an accepted 10-diamond bounty shows Reward: 10 diamonds then Hunter: and the
		// hunter's name.
		poster.set(DataComponents.LORE, new ItemLore(List.of(Component.literal("Reward: " + bounty.amount + " diamonds"), Component.literal("Posted by: " + bounty.creatorName), Component.literal(bounty.hunter == null ? "Status: OPEN" : "Hunter: " + bounty.hunterName))));
		if (!hunter.getInventory().add(poster)) hunter.drop(poster, false);
	}

	/**
	 * Every slot holding a compass whose custom name equals the one giveCompass set is updated, so
	 * several matching compasses all follow the target.
	 */
	private static void updateCompasses(ServerPlayer hunter, Bounty bounty, ServerPlayer target) {
		for (int i = 0; i < hunter.getInventory().getContainerSize(); i++) {
			ItemStack stack = hunter.getInventory().getItem(i);
			if (stack.getItem() != Items.COMPASS || !Component.literal("Bounty Tracker: " + bounty.targetName).equals(stack.get(DataComponents.CUSTOM_NAME))) continue;
			// The target's position is used only when both players are in the same dimension;
			// otherwise the tracker is emptied. The false flag means no real lodestone block is
			// expected at that position.
			if (target != null && target.level().dimension().equals(hunter.level().dimension()))
				stack.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.of(GlobalPos.of(target.level().dimension(), target.blockPosition())), false));
			else stack.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.empty(), false));
		}
	}

	/**
	 * Sums the counts of every slot the inventory reports that holds the item, e.g. stacks of 64
	 * and 10 give 74.
	 */
	private static int count(ServerPlayer player, Item item) {
		int total = 0;
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) if (player.getInventory().getItem(i).getItem() == item) total += player.getInventory().getItem(i).getCount();
		return total;
	}

	/**
	 * Takes from slots in order until amount reaches 0, e.g. amount 70 over stacks of 64 and 10
	 * takes 64 then 6 and leaves 4.
	 */
	private static void remove(ServerPlayer player, Item item, int amount) {
		for (int i = 0; i < player.getInventory().getContainerSize() && amount > 0; i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (stack.getItem() == item) {
				int taken = Math.min(amount, stack.getCount());
				stack.shrink(taken);
				amount -= taken;
			}
		}
	}

	/**
	 * Returning 0 lets a command report failure in a single return statement.
	 */
	private static int fail(CommandSourceStack stack, String message) {
		stack.sendFailure(Component.literal(message));
		return 0;
	}

	private static void broadcast(MinecraftServer server, String message) {
		// The false argument sends the message to chat rather than the action bar.
		server.getPlayerList().broadcastSystemMessage(Component.literal("[Bounty] " + message), false);
	}
}
