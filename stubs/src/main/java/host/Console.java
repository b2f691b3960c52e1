// Stand-in for the game server's console: loads the mod as the loader does, then runs a server on a world folder from typed lines.
package host;

import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class Console {
	// The mod's listeners are static, so it is initialised once per JVM.
	private static boolean loaded;

	public static void main(String[] args) throws Exception { run(Path.of(args[0]), new BufferedReader(new InputStreamReader(System.in)), System.out); }

	public static void run(Path world, BufferedReader in, PrintStream out) throws Exception {
		if (!loaded) {
			loaded = true;
			try (var json = new InputStreamReader(Console.class.getResourceAsStream("/fabric.mod.json"))) {
				// Only plain class-name strings are read. Fabric Loader also accepts entry objects
				// with an adapter and a value, and getAsString rejects those.
				for (var entrypoint : JsonParser.parseReader(json).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main"))
					((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
			}
		}
		Files.createDirectories(world);
		MinecraftServer server = new MinecraftServer(world, out);
		var players = server.getPlayerList();
		server.start();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
			String[] words = line.trim().split(" +");
			try {
				ServerPlayer player = players.getPlayerByName(words.length > 1 ? words[1] : "");
				switch (words[0]) {
					case "join" -> players.join(words[1]);
					case "leave" -> players.leave(words[1]);
					case "op" -> player.permissionLevel = 4;
					case "give" -> player.getInventory().add(new ItemStack(Items.DIAMOND, Integer.parseInt(words[2])));
					case "tp" -> player.teleportTo(server.levels.get(words.length > 5 ? words[5] : "overworld"), new BlockPos(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])));
					case "kill" -> ServerLivingEntityEvents.AFTER_DEATH.invoker().accept(player, new DamageSource(words.length > 2 ? players.getPlayerByName(words[2]) : null));
					case "tick" -> { for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) server.tick(); }
					case "inv" -> { for (int i = 0; i < player.getInventory().getContainerSize(); i++) if (!player.getInventory().getItem(i).isEmpty()) out.println(words[1] + " slot " + i + ": " + player.getInventory().getItem(i)); }
					default -> {
						ServerPlayer source = words[0].equals("console") ? null : Objects.requireNonNull(players.getPlayerByName(words[0]));
						out.println("-> " + server.runCommand(new CommandSourceStack(server, source), line.trim().replaceFirst("\\S+ +/?", "")));
					}
				}
			} catch (RuntimeException exception) {
				out.println("Lines: join|leave|op|inv NAME, give NAME N, NAME|console COMMAND, tp NAME X Y Z [DIMENSION], kill NAME [KILLER], tick [N], stop");
			}
		}
		server.stop();
	}
}
