/*
 * Switches the caller to Adventure mode when serverbasicsconfig.json allows it, reading the file
 * fresh each time. command_gma decides who may use it: ALL lets anyone through and OPS requires
 * owner level via hasEntityPermissionLevel, and enable_commands must also be true. On success four
 * boolean flags in the entity's persistent data are rewritten so that only inAdventureMode is
 * true, and the game mode is then set.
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
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.fml.loading.FMLPaths;

public class GmAdventureProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// Resolves to serverbasicsconfig.json in the config folder of the game directory; File
		// drops the leading separator of the child when joining.
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig.json");
		// A missing file only produces a log line; the player sees nothing.
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				// Lines are concatenated without separators, which is harmless for JSON.
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				// A null result from an empty file, or a missing key, throws a
				// NullPointerException that the catch below prints.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// command_gma is validated before enable_commands, so NONE with commands disabled
				// shows the not-configured message.
				if ((mainConfigRO.get("command_gma").getAsString().equals("ALL") || mainConfigRO.get("command_gma").getAsString().equals("OPS"))) {
					if (mainConfigRO.get("enable_commands").getAsBoolean()) {
						if (mainConfigRO.get("command_gma").getAsString().equals("ALL")) {
							// Exactly one of the four mode flags is left true. They are written
							// for any entity, before the ServerPlayer check, so a non-player
							// entity gets the flags without a mode change.
							entity.getPersistentData().putBoolean("inAdventureMode", true);
							entity.getPersistentData().putBoolean("inCreativeMode", false);
							entity.getPersistentData().putBoolean("inSurvivalMode", false);
							entity.getPersistentData().putBoolean("inSpectatorMode", false);
							if (entity instanceof ServerPlayer _player)
								_player.setGameMode(GameType.ADVENTURE);
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal("Set game mode to Adventure"), false);
						} else {
							if (mainConfigRO.get("command_gma").getAsString().equals("OPS")) {
								// Owner permission is required, since 4 falls to the default case;
								// a client-side world also passes, where the flags are written but
								// setGameMode and the message are skipped.
								if (hasEntityPermissionLevel(entity, 4) || world.isClientSide()) {
									entity.getPersistentData().putBoolean("inAdventureMode", true);
									entity.getPersistentData().putBoolean("inCreativeMode", false);
									entity.getPersistentData().putBoolean("inSurvivalMode", false);
									entity.getPersistentData().putBoolean("inSpectatorMode", false);
									if (entity instanceof ServerPlayer _player)
										_player.setGameMode(GameType.ADVENTURE);
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("Set game mode to Adventure"), false);
								} else {
									// The denial appears in the action bar (overlay true) and is
									// logged with the caller's display name.
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal(entity.getDisplayName().getString() + ", You do not have access to that command!"), true);
									TmtmcserverbasicsMod.LOGGER.info(entity.getDisplayName().getString() + ", You do not have access to that command!");
								}
							}
						}
					} else {
						// This disabled notice is sent to chat, unlike the day and night lock
						// commands, which use the action bar.
						if (entity instanceof ServerPlayer _player)
							_player.sendSystemMessage(Component.literal("All commands are disabled in configuration"), false);
					}
				} else {
					if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(Component.literal("/gma command is not configured with ALL or OPS"), false);
				}
			} catch (IOException | RuntimeException e) {
				// A read failure or an unusable config leaves the game mode and flags unchanged and
				// only prints a trace.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps 0 to always true, 1 to 3 to moderator, gamemaster and admin, and all other values to
	 * owner; anything that is not a Player is refused.
	 */
	private static boolean hasEntityPermissionLevel(Entity entity, int permissionLevel) {
		if (entity instanceof Player _player) {
			return switch (permissionLevel) {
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
