/*
 * Shows the calling entity a chat listing of the mod's gamerule commands: /setrules, /resetrules
 * and /getrules, with the values each one sets, plus a short reason to use them. On each call it
 * reads and parses serverbasicsconfig.json from the game's config folder. The
 * "command_mod_commands" value must be "ALL" or "OPS" and "enable_commands" must be true. "OPS"
 * further requires hasEntityPermissionLevel at owner level or a client-side world. The text is
 * only displayed; no gamerule is changed here, and any read or parse failure only prints a stack
 * trace.
 */
package net.mcreator.tmtmcserverbasics.procedures;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.mcreator.tmtmcserverbasics.TmtmcserverbasicsMod;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.fml.loading.FMLPaths;

public class TmTmcCommandsProcedure {
	/**
	 * A null entity returns immediately; the world is used only for its isClientSide check in the
	 * OPS branch.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;

		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// Resolves to <game dir>/config/serverbasicsconfig.json, because File collapses the
		// doubled separator between parent and child.
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig.json");
		// When the file is absent the event is logged and the player is told nothing.
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				// Line breaks are dropped while joining, which is harmless since JSON treats them
				// as whitespace between tokens.
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				// Invalid JSON throws JsonSyntaxException, an unchecked exception caught below.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// Only "ALL" and "OPS" are accepted. A missing key or a non-string value throws an
				// unchecked exception here, which the catch below prints.
				if (mainConfigRO.get("command_mod_commands").getAsString().equals("ALL") || mainConfigRO.get("command_mod_commands").getAsString().equals("OPS")) {
					// This switch is read only after the per-command value is accepted, so
					// disabling it yields the notice below for both ALL and OPS; a missing
					// "enable_commands" key throws instead.
					if (mainConfigRO.get("enable_commands").getAsBoolean()) {
						if (mainConfigRO.get("command_mod_commands").getAsString().equals("ALL")) {
							// Every send is guarded by a ServerPlayer check, so a non-player
							// entity passes every config test yet receives nothing.
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal((" ")), false);
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal(("\u00A7a" + "TmTmc-ServerBasics: " + "\u00A7f" + "Use " + "\u00A72" + "/mod-commands" + "\u00A7f" + " for list of commands")), false);
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal((" ")), false);
							// The true/false values in this line are fixed text describing what
							// /setrules does; nothing here reads or changes a gamerule.
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal(("To " + "\u00A72" + "SET" + "\u00A7r" + " Gamerules for keep_inventory (" + "\u00A72" + "true" + "\u00A7f" + "), advance_weather (" + "\u00A7e"
										+ "false" + "\u00A7f" + "), fire_damage (" + "\u00A7e" + "false" + "\u00A7f" + ") & spread_vines (" + "\u00A7e" + "false" + "\u00A7f" + "), use " + "\u00A7a" + "/setrules "
										+ "\u00A7f")), false);
							// The reset values shown are the inverse of the set values above:
							// keep_inventory false and the other three true.
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal(("To " + "\u00A72" + "RESET" + "\u00A7r" + " Gamerules for keep_inventory (" + "\u00A7e" + "false" + "\u00A7f" + "), advance_weather (" + "\u00A72"
										+ "true" + "\u00A7f" + "), fire_damage (" + "\u00A72" + "true" + "\u00A7f" + ") &  spread_vines (" + "\u00A72" + "true" + "\u00A7f" + ") to defaults, use " + "\u00A7a" + "/resetrules "
										+ "\u00A7r")), false);
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal(("To " + "\u00A72" + "GET" + "\u00A7r" + " the current Gamerules, use " + "\u00A7a" + "/getrules " + "\u00A7r")), false);
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal((" ")), false);
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal(("\u00A79" + "Why? Get to Keep Inventory when you die, prevent rain/storms, prevent fire spreading/destruction & vines spreading!" + "\u00A7r")), false);
						} else if (mainConfigRO.get("command_mod_commands").getAsString().equals("OPS")) {
							// Level 4 reaches the default case of hasEntityPermissionLevel, so
							// COMMANDS_OWNER is needed.
							if (hasEntityPermissionLevel(entity, 4) || world.isClientSide()) {
								// The OPS branch repeats the ALL text, and the two differ only in
								// a few formatting codes, so any wording change has to be made in
								// both places.
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal((" ")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("\u00A7a" + "TmTmc-ServerBasics: " + "\u00A7f" + "Use " + "\u00A72" + "/mod-commands" + "\u00A7f" + " for list of commands")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal((" ")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("To " + "\u00A72" + "SET" + "\u00A7r" + " Gamerules for keep_inventory (" + "\u00A72" + "true" + "\u00A7f" + "), advance_weather (" + "\u00A7e"
											+ "false" + "\u00A7f" + "), fire_damage (" + "\u00A7e" + "false" + "\u00A7f" + ") & spread_vines (" + "\u00A7e" + "false" + "\u00A7f" + "), use " + "\u00A7a" + "/setrules "
											+ "\u00A7r")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("To " + "\u00A72" + "RESET" + "\u00A7r" + " Gamerules for keep_inventory (" + "\u00A7e" + "false" + "\u00A7f" + "), advance_weather (" + "\u00A72"
											+ "true" + "\u00A7f" + "), fire_damage (" + "\u00A72" + "true" + "\u00A7f" + ") & spread_vines (" + "\u00A72" + "true" + "\u00A7f" + ") to defaults, use " + "\u00A7a" + "/resetrules "
											+ "\u00A7r")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("To " + "\u00A72" + "GET" + "\u00A7f" + " the current Gamerules, use " + "\u00A7a" + "/getrules " + "\u00A7r")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal((" ")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("\u00A79" + "Why? Get to Keep Inventory when you die, prevent rain/storms, prevent fire spreading/destruction & vines spreading!" + "\u00A7r")), false);
							} else {
								// The true flag shows the refusal on the action bar; the same line
								// is also written to the log.
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal((entity.getDisplayName().getString() + ", You do not have access to that command!")), true);
								TmtmcserverbasicsMod.LOGGER.info(entity.getDisplayName().getString() + ", You do not have access to that command!");
							}
						}
					} else if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(Component.literal("All commands are disabled in configuration"), false);
				} else {
					// Reached for any value other than the exact, case-sensitive strings "ALL" and
					// "OPS".
					if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(Component.literal(("\u00A72" + "/mod_commands " + "\u00A7f" + "command is not configured with ALL or OPS Values")), false);
				}
			} catch (IOException | RuntimeException e) {
				// Both I/O errors and unchecked failures from missing keys or wrong value types
				// stop here, printing a stack trace with nothing sent to the player.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Gives the same mapping as the helper in ShowHelpProcedure: 0 passes, 1 to 3 map to
	 * moderator, gamemaster and admin, and any other number needs COMMANDS_OWNER. A non-player
	 * entity always gets false.
	 */
	private static boolean hasEntityPermissionLevel(Entity entity, int level) {
		if (entity instanceof Player _plr) {
			return switch (level) {
				case 0 -> true;
				case 1 -> _plr.permissions().hasPermission(Permissions.COMMANDS_MODERATOR);
				case 2 -> _plr.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
				case 3 -> _plr.permissions().hasPermission(Permissions.COMMANDS_ADMIN);
				default -> _plr.permissions().hasPermission(Permissions.COMMANDS_OWNER);
			};
		}
		return false;
	}
}
