/*
 * Runs the bounty mod end to end by feeding typed lines to host.Console, which starts a server
 * over a JUnit temporary world folder. Each test then checks the printed output: broadcasts,
 * replies prefixed "NAME <-", "-> N" command results and "NAME slot I" inventory dumps. Each run
 * call starts a new server on the same folder and stops it when the lines run out, so a later run
 * in the same test sees what the earlier one left on disk. The item registry and event listeners
 * filled by the mod are static, so every test shares them.
 */
package com.obderen;

import static org.junit.jupiter.api.Assertions.*;

import host.Console;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test types lines on the console, which loads the mod as the game does.
class BountyHunterModTest {
	/**
	 * Leaves Al with 64 diamonds and one open 10-diamond bounty on Bo. It is a single argument
	 * holding newlines, which run's join and the reader split back into five console lines.
	 */
	private static final String SETUP = "join Al\njoin Bo\njoin Cy\ngive Al 64\nAl bounty add Bo 10";
	/**
	 * JUnit gives each test its own empty folder, so no saved bounty carries from one test into
	 * another.
	 */
	@TempDir
	Path world;

	/**
	 * Output holds only what this one server printed between start and stop.
	 */
	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Console.run(world, new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(out));
		return out.toString();
	}

	/**
	 * Counts matching lines, not matches, so two hits on one line count once.
	 */
	private static long count(String out, String text) { return out.lines().filter(line -> line.contains(text)).count(); }

	private static void assertHas(String out, String... texts) { for (String text : texts) assertTrue(out.contains(text), text); }

	@Test
	void loadsPosterAndCommand() throws Exception {
		assertHas(run("join Al", "Al bounty list"), "There are no active bounties.\n-> 0");
		// The poster must stack to exactly 1.
		assertEquals(1, BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("bountyhunter", "wanted_poster")).getDefaultMaxStackSize());
	}

	@Test
	void addCountsDiamondsAndRefuses() throws Exception {
		// Counting the add in SETUP, six adds run here; that first add does not return 0, while
		// each of the five later ones does. Al's slot 0 still holds 64 diamonds after the
		// 10-diamond bounty is placed.
		String out = run(SETUP, "inv Al", "Al bounty add Al 5", "Al bounty add Bo 5", "Cy bounty add Al 1", "Al bounty add Cy 0", "Al bounty add Cy 2305");
		assertHas(out, "[Bounty] Al placed a 10 diamond bounty on Bo!", "Al slot 0: 64 minecraft:diamond", "You need 1 diamonds");
		assertEquals(5, count(out, "-> 0"));
	}

	@Test
	void acceptGivesCompassAndPosterOnce() throws Exception {
		// Only Cy's accept on Bo succeeds. A name with no bounty, the target accepting its own
		// bounty and a second accept are all refused, and Cy gets a named compass in slot 0 plus a
		// poster that names the hunter.
		assertHas(run(SETUP, "Cy bounty accept Al", "Bo bounty accept Bo", "Cy bounty accept Bo", "Al bounty accept Bo", "inv Cy"), "Cy accepted the bounty on Bo!",
				"Cy slot 0: 1 minecraft:compass [Bounty Tracker: Bo]", "[WANTED: Bo, ItemLore[lines=[Reward: 10 diamonds, Posted by: Al, Hunter: Cy]]]",
				"Cy <- [failed] No active", "Bo <- [failed] You cannot", "Al <- [failed] This bounty has already been accepted");
	}

	@Test
	void cancelByCreatorOperatorOrConsoleOnly() throws Exception {
		// Bo, the target, is refused. The three cancels that succeed come from the creator, from
		// Cy after op raises its level to 4, and from the console, and the bounty is re-added
		// between them.
		String out = run(SETUP, "Bo bounty cancel Bo", "Al bounty cancel Bo", "Al bounty add Bo 10", "op Cy", "Cy bounty cancel Bo", "Al bounty add Bo 10", "console bounty cancel Bo");
		assertHas(out, "Bo <- [failed] Only the bounty creator");
		assertEquals(3, count(out, "The bounty on Bo was cancelled."));
	}

	@Test
	void posterShowsTheBounty() throws Exception {
		// With no hunter yet, the poster shows "Status: OPEN" where an accepted one shows the
		// hunter.
		assertHas(run(SETUP, "Al bounty poster Cy", "Al bounty poster Bo", "inv Al"), "Al <- [failed] No active", "[WANTED: Bo, ItemLore[lines=[Reward: 10 diamonds, Posted by: Al, Status: OPEN]]]");
	}

	@Test
	void listCountsBounties() throws Exception {
		// Bo's bounty is listed before Cy's, and the command returns the count, 2.
		assertHas(run(SETUP, "Al bounty add Cy 5", "Bo bounty accept Cy", "Al bounty list"), "Al <- - Bo: 10 diamonds (open)\nAl <- - Cy: 5 diamonds (hunter: Bo)\n-> 2");
	}

	@Test
	void killByHunterPaysFromCreator() throws Exception {
		// Cy's compass and poster take 2 of the 36 slots, so the other 34 hold 2176. After 2170
		// diamonds, slot 35 has 58 and room for 6. Of the 10 paid from Al's 64 (leaving 54), 6
		// fill slot 35 and 4 are dropped.
		assertHas(run(SETUP, "Cy bounty accept Bo", "give Cy 2170", "kill Bo Cy", "inv Al", "inv Cy", "Al bounty list"), "Cy eliminated Bo and earned 10 diamonds!",
				"Al slot 0: 54 minecraft:diamond", "Cy slot 35: 64 minecraft:diamond", "Cy dropped 4 minecraft:diamond", "There are no active bounties.");
	}

	@Test
	void unpaidKillsLeaveTheBounty() throws Exception {
		String out = run(SETUP, "Al bounty add Cy 60", "Cy bounty accept Bo", "Bo bounty accept Cy", "kill Bo Al", "kill Bo", "leave Al", "kill Bo Cy", "join Al",
				"give Al 64", "kill Bo Cy", "kill Cy Bo", "give Al 6", "kill Cy Bo");
		// Al is offline at the first kill of Bo by Cy. Rejoining creates a new, empty player, and
		// 64 minus the 10 paid leaves 54 when Cy's 60-diamond bounty is first claimed. Giving 6
		// more makes 60, and the last kill is paid.
		assertEquals(2, count(out, "could not be paid"));
		assertHas(out, "Cy eliminated Bo", "Bo eliminated Cy");
	}

	@Test
	void compassFollowsTargetEvery100Ticks() throws Exception {
		// Bo's first move to (5, 70, 5) stays in the overworld.
		String out = run(SETUP, "Cy bounty accept Bo", "tp Bo 5 70 5", "tick 99", "inv Cy", "tick", "inv Cy", "tp Bo 5 70 5 the_nether", "tick 100", "inv Cy",
				"tp Bo 5 70 5", "leave Bo", "tick 100", "inv Cy");
		// After 99 ticks the compass carries only its name; the 100th tick adds the tracker on
		// Bo's overworld spot.
		assertHas(out, "compass [Bounty Tracker: Bo]\n", "location=minecraft:overworld], pos=BlockPos[x=5, y=70, z=5]");
		// The two empty targets come after Bo moves to the nether and after Bo leaves, each
		// checked 100 ticks later.
		assertEquals(2, count(out, "target=Optional.empty"));
	}

	@Test
	void bountiesSurviveARestart() throws Exception {
		run(SETUP, "Cy bounty accept Bo");
		// Only the same folder links the two runs, so this file is what carries the accepted
		// bounty across.
		assertTrue(Files.exists(world.resolve("bounty_hunter.json")));
		assertHas(run("join Al", "Al bounty list"), "Al <- - Bo: 10 diamonds (hunter: Cy)");
	}
}
