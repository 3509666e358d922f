/*
 * Runs the reset-rules command for the calling entity. On each call it reads the mod's JSON config
 * from the game directory's config folder. It then checks that command_resetrules is ALL or OPS
 * and that enable_commands is on. Finally it sets four gamerules on a server level: weather
 * advancing, fire damage and vine spread on, keep inventory off. Each result is reported as chat
 * to a ServerPlayer. OPS access goes through hasEntityPermissionLevel at level 4. A read or parse
 * error is only printed, so the player gets no reply then.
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
 * Holds no state; the config is reread on each execute call, so edits to the file apply on the
 * next use.
 */
public class CallResetRulesProcedure {
	/**
	 * A null entity returns at once with no log or message; world is only read or written when it
	 * is a ServerLevel, and only a ServerPlayer receives messages.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile;
		JsonObject mainConfigRO = new JsonObject();
		myFile = new File("");
		// The path resolves to serverbasicsconfig.json inside the config folder of the game
		// directory.
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig.json");
		// A missing file is only logged at info level; the caller sees no message.
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				// Lines are joined with no line breaks, which for ordinary JSON leaves the parsed
				// structure unchanged, since breaks are only whitespace between tokens.
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				// An empty file parses to null, so the get call below throws NullPointerException
				// and ends in the catch.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// Any value other than exactly "ALL" or "OPS" is refused, and the match is case
				// sensitive. A missing key makes get() return null, so getAsString throws
				// NullPointerException, which the catch below prints.
				if (mainConfigRO.get("command_resetrules").getAsString().equals("ALL") || mainConfigRO.get("command_resetrules").getAsString().equals("OPS")) {
					// getAsBoolean reads a string value through Boolean.parseBoolean, so "yes"
					// counts as false and switches commands off, while "TRUE" in any case counts
					// as true.
					if (mainConfigRO.get("enable_commands").getAsBoolean()) {
						if (mainConfigRO.get("command_resetrules").getAsString().equals("ALL")) {
							// Tests whether the rules are already at their reset values; on a
							// world that is not a ServerLevel every reading defaults to false, so
							// the ADVANCE_WEATHER comparison fails and the else branch runs.
							if (((world instanceof ServerLevel _level) ? _level.getGameRules().get(GameRules.KEEP_INVENTORY) : false) != true
									&& ((world instanceof ServerLevel _level) ? _level.getGameRules().get(GameRules.ADVANCE_WEATHER) : false) != false
									&& ((world instanceof ServerLevel _level) ? _level.getGameRules().get(GameRules.FIRE_DAMAGE) : false) != false
									&& ((world instanceof ServerLevel _level) ? _level.getGameRules().get(GameRules.SPREAD_VINES) : false) != false) {
								// The blank message sets the reply apart from earlier chat lines.
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(" "), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("No changes needed. To change the gamerules, use \u00A72/setrules\u00A7f"), false);
							} else {
								// Each write stands alone and is skipped on its own when world is
								// not a ServerLevel; the messages below are sent either way.
								if (world instanceof ServerLevel _level)
									_level.getGameRules().set(GameRules.ADVANCE_WEATHER, true, world.getServer());
								if (world instanceof ServerLevel _level)
									_level.getGameRules().set(GameRules.FIRE_DAMAGE, true, world.getServer());
								if (world instanceof ServerLevel _level)
									_level.getGameRules().set(GameRules.KEEP_INVENTORY, false, world.getServer());
								if (world instanceof ServerLevel _level)
									_level.getGameRules().set(GameRules.SPREAD_VINES, true, world.getServer());
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(" "), false);
								// These lines state the values just requested; nothing is read
								// back from the gamerules.
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("advance_weather is now \u00A72TRUE"), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("fire_damage is now \u00A72TRUE"), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("keep_inventory is now \u00A7eFALSE"), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("spread_vines is now \u00A72TRUE"), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("\u00A7e--Completed \u00A72/resetrules\u00A7f command--"), false);
							}
							// Sent after both outcomes of the ALL path, so it follows either the
							// no-change note or the completion line.
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal("\u00A72/resetrules\u00A7f allowed for ALL"), false);
						} else if (mainConfigRO.get("command_resetrules").getAsString().equals("OPS")) {
							// Level 4 maps to the owner permission; a client-side world also
							// passes, whatever the entity's permissions.
							if (hasEntityPermissionLevel(entity, 4) || world.isClientSide() && true) {
								// Same reset-state test as the ALL path, but this path sends no
								// "allowed" line afterwards.
								if (((world instanceof ServerLevel _level) ? _level.getGameRules().get(GameRules.KEEP_INVENTORY) : false) != true
										&& ((world instanceof ServerLevel _level) ? _level.getGameRules().get(GameRules.ADVANCE_WEATHER) : false) != false
										&& ((world instanceof ServerLevel _level) ? _level.getGameRules().get(GameRules.FIRE_DAMAGE) : false) != false
										&& ((world instanceof ServerLevel _level) ? _level.getGameRules().get(GameRules.SPREAD_VINES) : false) != false) {
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal(" "), false);
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("No changes needed. To change the gamerules, use \u00A72/setrules\u00A7f"), false);
								} else {
									if (world instanceof ServerLevel _level)
										_level.getGameRules().set(GameRules.ADVANCE_WEATHER, true, world.getServer());
									if (world instanceof ServerLevel _level)
										_level.getGameRules().set(GameRules.FIRE_DAMAGE, true, world.getServer());
									if (world instanceof ServerLevel _level)
										_level.getGameRules().set(GameRules.KEEP_INVENTORY, false, world.getServer());
									if (world instanceof ServerLevel _level)
										_level.getGameRules().set(GameRules.SPREAD_VINES, true, world.getServer());
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal(" "), false);
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("advance_weather is now \u00A72TRUE"), false);
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("fire_damage is now \u00A72TRUE"), false);
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("keep_inventory is now \u00A7eFALSE"), false);
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("spread_vines is now \u00A72TRUE"), false);
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("\u00A7e--Completed \u00A72/resetrules\u00A7f command--"), false);
								}
							} else {
								// The refusal names the entity by display name and is sent with
								// overlay set to true rather than as a chat line.
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal((entity.getDisplayName().getString() + (", You do not have access to that command!"))), true);
							}
						}
					} else {
						// Reached only when command_resetrules is valid but enable_commands reads
						// false.
						if (entity instanceof ServerPlayer _player)
							_player.sendSystemMessage(Component.literal("All commands are disabled in configuration"), false);
					}
				} else {
					// A value such as lowercase "all" lands here even when commands are enabled,
					// because this test runs before enable_commands is read.
					if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(Component.literal("\u00A72/resetrules\u00A7f command is not configured with ALL or OPS"), false);
				}
			} catch (IOException | RuntimeException e) {
				// Read errors, malformed JSON, missing keys and wrong value types end up here.
				e.printStackTrace();
			}
		}
	}

	// Maps an op level (0-4) to the matching command permission; levels above 3 need owner
	private static boolean hasEntityPermissionLevel(Entity entity, int permissionLevel) {
		// Any entity that is not a Player gets false, whatever level is asked.
		if (entity instanceof Player player) {
			return switch (permissionLevel) {
				// Level 0 grants access without consulting permissions.
				case 0 -> true;
				case 1 -> player.permissions().hasPermission(Permissions.COMMANDS_MODERATOR);
				case 2 -> player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
				case 3 -> player.permissions().hasPermission(Permissions.COMMANDS_ADMIN);
				// Negative levels also fall through to this case and need owner permission.
				default -> player.permissions().hasPermission(Permissions.COMMANDS_OWNER);
			};
		}
		return false;
	}
}
