/*
 * Switches the caller to Creative mode when serverbasicsconfig.json permits, reading the file on
 * every call. The command_gmc value picks the rule, with ALL open to everyone and OPS limited to
 * owner level through hasEntityPermissionLevel, and enable_commands must be true. A successful
 * call sets the persistent-data flags so only inCreativeMode is true, then changes the game mode
 * and confirms in chat.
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

public class GmCreativeProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// File joins the leading-separator child onto the parent, giving serverbasicsconfig.json
		// under the game directory's config folder.
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig.json");
		// Without the file nothing changes and only the log records it.
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				// Appending lines with no separator leaves the JSON parseable.
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				// An empty file or a missing key leads to a NullPointerException that the catch
				// below prints.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// Because this test runs before enable_commands is read, an unrecognised value
				// such as NONE gives the not-configured message even when commands are off.
				if ((mainConfigRO.get("command_gmc").getAsString().equals("ALL") || mainConfigRO.get("command_gmc").getAsString().equals("OPS"))) {
					// For a JSON string, getAsBoolean parses the text, so only "true" in any case
					// enables commands.
					if (mainConfigRO.get("enable_commands").getAsBoolean()) {
						if (mainConfigRO.get("command_gmc").getAsString().equals("ALL")) {
							// The four flags are set with only inCreativeMode true; this happens
							// for any entity, ahead of the ServerPlayer check.
							entity.getPersistentData().putBoolean("inAdventureMode", false);
							entity.getPersistentData().putBoolean("inCreativeMode", true);
							entity.getPersistentData().putBoolean("inSurvivalMode", false);
							entity.getPersistentData().putBoolean("inSpectatorMode", false);
							if (entity instanceof ServerPlayer _player)
								_player.setGameMode(GameType.CREATIVE);
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal("Set game mode to Creative"), false);
						} else {
							if (mainConfigRO.get("command_gmc").getAsString().equals("OPS")) {
								// Passing 4 reaches the owner check in the default case; on a
								// client-side world the flags are still written, but no mode
								// change or message follows.
								if (hasEntityPermissionLevel(entity, 4) || world.isClientSide()) {
									entity.getPersistentData().putBoolean("inAdventureMode", false);
									entity.getPersistentData().putBoolean("inCreativeMode", true);
									entity.getPersistentData().putBoolean("inSurvivalMode", false);
									entity.getPersistentData().putBoolean("inSpectatorMode", false);
									if (entity instanceof ServerPlayer _player)
										_player.setGameMode(GameType.CREATIVE);
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("Set game mode to Creative"), false);
								} else {
									// The overlay flag places the denial above the hotbar; the log
									// gets the same line.
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal(entity.getDisplayName().getString() + ", You do not have access to that command!"), true);
									TmtmcserverbasicsMod.LOGGER.info(entity.getDisplayName().getString() + ", You do not have access to that command!");
								}
							}
						}
					} else {
						if (entity instanceof ServerPlayer _player)
							_player.sendSystemMessage(Component.literal("All commands are disabled in configuration"), false);
					}
				} else {
					if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(Component.literal("/gmc command is not configured with ALL or OPS"), false);
				}
			} catch (IOException | RuntimeException e) {
				// On a read error or an unusable config, nothing changes and the player is not told.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Levels 0 to 3 become always, moderator, gamemaster and admin, and any other number requires
	 * owner; non-players always fail.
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
