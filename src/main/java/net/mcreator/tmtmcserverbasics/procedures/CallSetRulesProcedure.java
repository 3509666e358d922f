/*
 * Runs the set-rules command for the calling entity. The flow matches the reset-rules command:
 * read the config file on every call, require command_setrules to be ALL or OPS and
 * enable_commands to be on, then write four gamerules on a server level. Here it turns keep
 * inventory on and weather advancing, fire damage and vine spread off. Each change is reported to
 * a ServerPlayer. If the rules already hold those values nothing is written and the player is
 * pointed to /resetrules. Errors while reading or parsing are printed and the caller gets no
 * reply.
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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Keeps no fields; every call rereads the config, so changes to the file apply on the next use
 * without further steps.
 */
public class CallSetRulesProcedure {
	/**
	 * A null entity ends the call silently; gamerules are touched only through a ServerLevel and
	 * replies go only to a ServerPlayer.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile;
		JsonObject mainConfigRO = new JsonObject();
		myFile = new File("");
		// The file is looked up as serverbasicsconfig.json under the game directory's config
		// folder.
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig.json");
		// When the file is absent the attempt is logged at info level and nothing is sent to the
		// entity.
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				// Lines are appended without separators; for ordinary JSON, line breaks are only
				// whitespace between tokens, so parsing gives the same result.
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				// Gson returns null for an empty file, which makes the following get throw
				// NullPointerException into the catch.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// Only the exact strings "ALL" or "OPS" pass. A missing command_setrules or
				// enable_commands key throws NullPointerException, which the catch below prints.
				if (mainConfigRO.get("command_setrules").getAsString().equals("ALL") || mainConfigRO.get("command_setrules").getAsString().equals("OPS")) {
					// A string value goes through Boolean.parseBoolean, so "false", "no" or any
					// text other than "true" in some letter case disables every command here.
					if (mainConfigRO.get("enable_commands").getAsBoolean()) {
						if (mainConfigRO.get("command_setrules").getAsString().equals("ALL")) {
							// Checks for the set state (keep_inventory true, the other three
							// false); if world is not a ServerLevel the first reading defaults to
							// false, the test fails, and the else branch runs.
							if (((world instanceof ServerLevel _level) ? _level.getGameRules().get(GameRules.KEEP_INVENTORY) : false) != false
									&& ((world instanceof ServerLevel _level) ? _level.getGameRules().get(GameRules.ADVANCE_WEATHER) : false) != true
									&& ((world instanceof ServerLevel _level) ? _level.getGameRules().get(GameRules.FIRE_DAMAGE) : false) != true
									&& ((world instanceof ServerLevel _level) ? _level.getGameRules().get(GameRules.SPREAD_VINES) : false) != true) {
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(" "), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("No changes needed. To change the gamerules, use \u00A72/resetrules\u00A7f"), false);
							} else {
								// The writes are independent, each guarded by its own ServerLevel
								// check; the confirmation messages below do not depend on them.
								if (world instanceof ServerLevel _level)
									_level.getGameRules().set(GameRules.ADVANCE_WEATHER, false, world.getServer());
								if (world instanceof ServerLevel _level)
									_level.getGameRules().set(GameRules.FIRE_DAMAGE, false, world.getServer());
								if (world instanceof ServerLevel _level)
									_level.getGameRules().set(GameRules.KEEP_INVENTORY, true, world.getServer());
								if (world instanceof ServerLevel _level)
									_level.getGameRules().set(GameRules.SPREAD_VINES, false, world.getServer());
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(" "), false);
								// These lines report the requested values rather than reading the
								// gamerules back.
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("advance_weather is now \u00A7eFALSE"), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("fire_damage is now \u00A7eFALSE"), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("keep_inventory is now \u00A72TRUE"), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("spread_vines is now \u00A7eFALSE"), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("\u00A7e--Completed \u00A72/setrules\u00A7f command--"), false);
							}
							// Follows both the no-change and the change outcome of the ALL path.
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal("\u00A72/setrules\u00A7f allowed for ALL"), false);
						} else if (mainConfigRO.get("command_setrules").getAsString().equals("OPS")) {
							// Needs the owner permission that level 4 maps to, or a client-side
							// world, which passes regardless of the entity.
							if (hasEntityPermissionLevel(entity, 4) || world.isClientSide() && true) {
								// Same set-state test as the ALL path; this path sends no
								// "allowed" line after either outcome.
								if (((world instanceof ServerLevel _level) ? _level.getGameRules().get(GameRules.KEEP_INVENTORY) : false) != false
										&& ((world instanceof ServerLevel _level) ? _level.getGameRules().get(GameRules.ADVANCE_WEATHER) : false) != true
										&& ((world instanceof ServerLevel _level) ? _level.getGameRules().get(GameRules.FIRE_DAMAGE) : false) != true
										&& ((world instanceof ServerLevel _level) ? _level.getGameRules().get(GameRules.SPREAD_VINES) : false) != true) {
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal(" "), false);
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("No changes needed. To change the gamerules, use \u00A72/resetrules\u00A7f"), false);
								} else {
									if (world instanceof ServerLevel _level)
										_level.getGameRules().set(GameRules.ADVANCE_WEATHER, false, world.getServer());
									if (world instanceof ServerLevel _level)
										_level.getGameRules().set(GameRules.FIRE_DAMAGE, false, world.getServer());
									if (world instanceof ServerLevel _level)
										_level.getGameRules().set(GameRules.KEEP_INVENTORY, true, world.getServer());
									if (world instanceof ServerLevel _level)
										_level.getGameRules().set(GameRules.SPREAD_VINES, false, world.getServer());
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal(" "), false);
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("advance_weather is now \u00A7eFALSE"), false);
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("fire_damage  is now \u00A7eFALSE"), false);
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("keep_inventory is now \u00A72TRUE"), false);
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("spread_vines is now \u00A7eFALSE"), false);
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("\u00A7e--Completed \u00A72/setrules\u00A7f command--"), false);
								}
							} else {
								// The refusal message uses the entity's display name and is sent
								// with overlay set to true, not as a normal chat line.
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal((entity.getDisplayName().getString() + (", You do not have access to that command!"))), true);
							}
						}
					} else {
						// Only reached with a valid command_setrules value and enable_commands
						// reading false.
						if (entity instanceof ServerPlayer _player)
							_player.sendSystemMessage(Component.literal("All commands are disabled in configuration"), false);
					}
				} else {
					// An ALL or OPS that differs in case lands here even when commands are
					// enabled, since this test comes before enable_commands.
					if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(Component.literal("\u00A72/setrules\u00A7f command is not configured with ALL or OPS"), false);
				}
			} catch (IOException | RuntimeException e) {
				// I/O errors, JSON syntax errors, missing keys and bad value types are caught here.
				e.printStackTrace();
			}
		}
	}

	// Maps an op level (0-4) to the matching command permission; levels above 3 need owner
	private static boolean hasEntityPermissionLevel(Entity entity, int permissionLevel) {
		// Any entity that is not a Player is refused at every level.
		if (entity instanceof Player player) {
			return switch (permissionLevel) {
				// Level 0 is granted with no permission lookup.
				case 0 -> true;
				case 1 -> player.permissions().hasPermission(Permissions.COMMANDS_MODERATOR);
				case 2 -> player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
				case 3 -> player.permissions().hasPermission(Permissions.COMMANDS_ADMIN);
				// Negative levels also reach this case and so need the owner permission.
				default -> player.permissions().hasPermission(Permissions.COMMANDS_OWNER);
			};
		}
		return false;
	}
}
