/*
 * Answers a request for the mod's command list by rereading serverbasicsconfig.json from the game
 * directory's config folder on each call and choosing a reply from its command_mod_commands and
 * enable_commands keys. With ALL, every server player gets the full list. With OPS, the list goes
 * only to a player with the owner permission, or to any caller when the world reports client side,
 * and others get a refusal on the action bar that is also logged. When enable_commands is false,
 * or the mode is neither value, a single explanatory line is sent instead. A missing file is only
 * logged, and read, parse and lookup failures are printed and end the call with no reply.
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

/**
 * Holds only static methods and no fields, so nothing carries over between calls.
 */
public class ModCommandsProcProcedure {
	/**
	 * Replies reach only a ServerPlayer. Any other entity passes the same checks but receives
	 * nothing, although a refusal in the OPS branch still logs its display name. The world is read
	 * only in the OPS branch, for its client-side flag.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		// A null caller returns before the file is touched, so there is no log line and no reply.
		if (entity == null)
			return;
		// This empty object is overwritten by the parse result before any key is read, so it never
		// supplies defaults.
		JsonObject mainConfigRO = new JsonObject();
		// This placeholder is replaced on the next line and is never read.
		File myFile = new File("");
		// Joins the game directory, a config folder and the file name. File normalizes the
		// repeated separators, so the lookup is serverbasicsconfig.json inside the config folder
		// under the game directory.
		myFile = new File((FMLPaths.GAMEDIR.get().toString() + "/config/"), File.separator + "serverbasicsconfig.json");
		// When the file is absent the player gets no reply at all, and the info log line is the
		// only trace.
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			{
				// One try covers reading, parsing and every key lookup. Any failure partway
				// through ends the call with a printed stack trace and no message to the player,
				// because all lookups run before the first send.
				try {
					BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
					StringBuilder jsonstringbuilder = new StringBuilder();
					String line;
					// Lines are appended without their line breaks. JSON treats line breaks
					// between tokens as whitespace, so the parsed result is the same as for the
					// original text.
					while ((line = bufferedReader.readLine()) != null) {
						jsonstringbuilder.append(line);
					}
					// The whole file is buffered before parsing, so it is closed before any key is
					// read.
					bufferedReader.close();
					// Gson.fromJson returns null for an empty file, so the get calls below would
					// throw NullPointerException, which the catch below prints.
					mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
					// Any value other than ALL or OPS, including a different case, falls through
					// to the "not configured" reply. A missing key throws NullPointerException
					// from get into the catch below.
					if (mainConfigRO.get("command_mod_commands").getAsString().equals("ALL") || mainConfigRO.get("command_mod_commands").getAsString().equals("OPS")) {
						// Reached only for ALL or OPS. Gson's getAsBoolean returns a JSON boolean
						// as is and passes any other text to Boolean.parseBoolean, so the string
						// "TRUE" enables commands while "false" or "1" disables them.
						if (mainConfigRO.get("enable_commands").getAsBoolean()) {
							// ALL sends the full list with no permission check at all, so every
							// server player sees it.
							if (mainConfigRO.get("command_mod_commands").getAsString().equals("ALL")) {
								// Each line is its own type check and send, so the on-screen order
								// is exactly the order of these statements: a header and then 35
								// commands. The false argument keeps each line in chat rather than
								// the action bar.
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("\u00A72TmTmc-ServerBasics in-game commands")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/day \u00A72sets world time to day")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/day-lock \u00A72sets world time to day & locks it")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/del-home \u00A72when home is set, deletes home coordinates")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/die \u00A72immediately kills the player using the command")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/feedme \u00A72set player food level to 20, saturation to 10 ")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/fly-on \u00A72enables flying while in Survival Mode")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/fly-off \u00A72disables flying while i Survival Mode")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/gma \u00A72changes gamemode to Adventure")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/gmc \u00A72changes gamemode to Creative")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/gms \u00A72changes gamemode to Survival")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/gmsp \u00A72changes gamemode to Spectator")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/gamerules \u00A72shows command to get or set gamerules")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/getrules \u00A72displays current gamerule settings/values")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/god-off \u00A72disables invulnerable mode in Survival")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/god-on \u00A72enables invulnerable mode in Survival")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/go-home \u00A72when home is set, returns player to their home coordinates")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/healme \u00A72sets player health to 25")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/location \u00A72gets player current XYZ location (rounded)")), false);
								// The ALL list includes /mod-commands, /location, /day-lock and
								// /night-lock, which the OPS list leaves out.
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/mod-commands \u00A72displays list of all TmTmc-ServerBasics commands")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/night \u00A72sets world time to night")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/night-lock \u00A72sets world time to night & locks it")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/rain-off \u00A72when raining, turns off rain")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/rain-on \u00A72when not raining, turns on rain")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/random-tp \u00A72teleports player to a random location on the server")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(
											Component.literal(("/recycle \u00A72opens an inventory GUI to place items/blocks in to immediately remove")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/repair \u00A72when in Survival Mode, repairs the tool in selected hand")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(
											Component.literal(("/resetrules \u00A72sets the gamerules back to their default settings/values")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/serverhelp \u00A72displays several game command options")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/setrules \u00A72sets keep_inventory to true and do_weather_cycle, do_fire_tick & do_vines_spread to false")),
											false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/set-home \u00A72sets the current coordinates to the players home location")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/spawn \u00A72returns player to worldspawn coordinates")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/speedup \u00A72changes player speed to 2 (fast) for 30 seconds")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/storm-off \u00A72when rain and storm are on, turns off storm (thunder)")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(("/storm-on \u00A72when raining, turns on stormy weather (thunder)")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(
											Component.literal(("/worldspawn \u00A72sets the players worldspawn coordinates and enables /spawn command")), false);
							} else {
								// This always holds here, because the outer check allowed only ALL
								// or OPS and ALL took the other branch. So every OPS call ends in
								// either the list or the refusal.
								if (mainConfigRO.get("command_mod_commands").getAsString().equals("OPS")) {
									// Level 4 falls to the default case in the helper below and
									// checks COMMANDS_OWNER, so only owner-level players see the
									// list. The client-side flag lets the branch pass regardless
									// of permission, but the sends still need a ServerPlayer.
									if (hasEntityPermissionLevel(entity, 4) || world.isClientSide()) {
										// The OPS list starts with a blank line, puts /die before
										// /day and tags /del-home with (OPS). It holds 31
										// commands, leaving out /day-lock, /location,
										// /mod-commands and /night-lock.
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal((" ")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("\u00A72TmTmc-ServerBasics in-game commands")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/die \u00A72immediately kills the player using the command")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/day \u00A72sets world time to day")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/del-home \u00A72when home is set, deletes home coordinates (OPS)")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/feedme \u00A72sets the players food level to 20, saturation to 10 ")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/fly-on \u00A72enables flying while in Survival Mode")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/fly-off \u00A72disables flying while i Survival Mode")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/gma \u00A72changes gamemode to Adventure")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/gmc \u00A72changes gamemode to Creative")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/gms \u00A72changes gamemode to Survival")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/gmsp \u00A72changes gamemode to Spectator")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/gamerules \u00A72shows command to get or set gamerules")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/getrules \u00A72displays current gamerule settings/values")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/god-off \u00A72disables invulnerable mode in Survival")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/god-on \u00A72enables invulnerable mode in Survival")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/go-home \u00A72when home is set, returns player to their home coordinates")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/healme \u00A72sets player health to 25")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/night \u00A72sets world time to night")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/rain-off \u00A72when raining, turns off rain")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/rain-on \u00A72when not raining, turns on rain")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/random-tp \u00A72teleports player to a random location on the server")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component
													.literal(("/recycle \u00A72opens an inventory GUI to place items/blocks in to immediately remove")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/repair \u00A72when in Survival Mode, repairs the tool in selected hand")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(
													Component.literal(("/resetrules \u00A72sets the gamerules back to their default settings/values")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/serverhelp \u00A72displays several game command options")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component
													.literal(("/setrules \u00A72sets keep_inventory to true and do_weather_cycle, do_fire_tick & do_vines_spread to false")),
													false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/set-home \u00A72sets the current coordinates to the players home location")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/spawn \u00A72returns player to worldspawn coordinates")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/speedup \u00A72changes player speed to 2 (fast) for 30 seconds")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/storm-off \u00A72when rain and storm are on, turns off storm (thunder)")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal(("/storm-on \u00A72when raining, turns on stormy weather (thunder)")), false);
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(
													Component.literal(("/worldspawn \u00A72sets the players worldspawn coordinates and enables /spawn command")), false);
									} else {
										// Passing true sends the refusal to the action bar instead
										// of chat.
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal((entity.getDisplayName().getString() + ", You do not have access to that command!")), true);
										// The refusal is logged for any entity, including one that
										// received no message because it is not a ServerPlayer.
										TmtmcserverbasicsMod.LOGGER.info((entity.getDisplayName().getString() + ", You do not have access to that command!"));
									}
								}
							}
						} else {
							// Reached only with a valid mode and enable_commands false, so this
							// one key turns off the list for ALL and OPS alike.
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal(("All commands are disabled in configuration")), false);
						}
					} else {
						// The mode is checked before enable_commands is read, so a bad mode value
						// is reported even when commands are disabled, and a missing
						// enable_commands key is never looked up on this path.
						if (entity instanceof ServerPlayer _player)
							_player.sendSystemMessage(Component.literal(("/mod-commands command is not configured with ALL or OPS Values")), false);
					}
				} catch (IOException | RuntimeException e) {
					// Read failures, JSON syntax errors and missing keys are caught here.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Maps a numeric op level to a permission. Level 0 allows any player, levels 1 to 3 check
	 * moderator, gamemaster and admin, and any other value, including 4 or a negative number,
	 * checks owner. Non-players always get false, so a non-player can pass the OPS check only
	 * through the client-side flag.
	 */
	private static boolean hasEntityPermissionLevel(Entity entity, int level) {
		if (entity instanceof Player _player) {
			return switch (level) {
				case 0 -> true;
				case 1 -> _player.permissions().hasPermission(Permissions.COMMANDS_MODERATOR);
				case 2 -> _player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
				case 3 -> _player.permissions().hasPermission(Permissions.COMMANDS_ADMIN);
				default -> _player.permissions().hasPermission(Permissions.COMMANDS_OWNER);
			};
		}
		return false;
	}
}
