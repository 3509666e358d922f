// Stand-in for Minecraft's Commands: runs a command line; the commands that mods register come first, then the
// vanilla commands that the mod sends: time set, weather, tellraw and tp.
package net.minecraft.commands;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Comparator;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class Commands {
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	public CommandDispatcher<CommandSourceStack> getDispatcher() {
		return dispatcher;
	}

	public void performPrefixedCommand(CommandSourceStack source, String command) {
		String line = command.startsWith("/") ? command.substring(1).trim() : command.trim();
		try {
			dispatcher.execute(line, source);
		} catch (CommandSyntaxException notRegistered) {
			try {
				performVanillaCommand(source, line);
			} catch (RuntimeException badArguments) {
				source.sendFailure(Component.literal("Unknown or incomplete command: " + line));
			}
		} catch (RuntimeException exception) {
			exception.printStackTrace();
			source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
		}
	}

	private static void performVanillaCommand(CommandSourceStack source, String line) {
		String[] args = line.split(" +", 3);
		ServerLevel level = source.getLevel();
		switch (args[0] + " " + args[1]) {
			case "time set" -> level.setDayTime(switch (args[2]) {
				case "day" -> 1000L;
				case "noon" -> 6000L;
				case "night" -> 13000L;
				case "midnight" -> 18000L;
				default -> Long.parseLong(args[2]);
			});
			case "weather clear" -> level.setWeatherParameters(6000, 0, false, false);
			case "weather rain" -> level.setWeatherParameters(0, 6000, true, false);
			case "weather thunder" -> level.setWeatherParameters(0, 6000, true, true);
			default -> {
				if (args[0].equals("tellraw")) {
					for (ServerPlayer player : targets(source, args[1]))
						player.sendSystemMessage(Component.literal(text(JsonParser.parseString(args[2]))), false);
				} else if (args[0].equals("tp") && source.getEntity() != null) {
					// Only absolute numbers are read here, so relative ~ coordinates or an entity
					// target, which Minecraft accepts, fail parsing and are reported as an unknown
					// command.
					String[] position = (args[1] + " " + args[2]).split(" +");
					source.getEntity().teleportTo(Double.parseDouble(position[0]), Double.parseDouble(position[1]), Double.parseDouble(position[2]));
				} else {
					throw new IllegalArgumentException(line);
				}
			}
		}
	}

	private static List<ServerPlayer> targets(CommandSourceStack source, String selector) {
		List<ServerPlayer> players = source.getLevel().players();
		return switch (selector) {
			case "@a" -> players;
			case "@p" -> players.stream().min(Comparator.comparingDouble(player -> player.position().distanceToSqr(source.getPosition()))).stream().toList();
			default -> players.stream().filter(player -> player.getName().getString().equals(selector)).toList();
		};
	}

	private static String text(JsonElement json) {
		if (json.isJsonArray()) {
			StringBuilder text = new StringBuilder();
			json.getAsJsonArray().forEach(element -> text.append(text(element)));
			return text.toString();
		}
		// Only the text key of an object is read; Minecraft also renders other component kinds and
		// formatting.
		return json.isJsonObject() ? json.getAsJsonObject().get("text").getAsString() : json.getAsString();
	}
}
