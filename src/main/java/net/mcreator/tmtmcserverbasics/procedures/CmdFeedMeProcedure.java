/*
 * Refills the hunger of the calling player, gated by the same serverbasicsconfig.json file that
 * execute rereads and parses on each call. The command_feedme value picks ALL or OPS, and
 * enable_commands must also be true. The food and saturation change then applies only to a player
 * in Survival mode. OPS mode first requires owner permission from hasEntityPermissionLevel.
 * Results reach the player as chat or action-bar text, and failures end up in the log or on
 * standard error.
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

public class CmdFeedMeProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// The path resolves to <game dir>/config/serverbasicsconfig.json; the File on the line
		// above is never read.
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig.json");
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null)
					jsonstringbuilder.append(line);
				bufferedReader.close();
				// Missing keys or malformed JSON throw unchecked exceptions that the catch below
				// prints.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// A mode other than exactly ALL or OPS is reported as not configured, even if
				// enable_commands is false, because the mode is tested first.
				if (mainConfigRO.get("command_feedme").getAsString().equals("ALL") || mainConfigRO.get("command_feedme").getAsString().equals("OPS")) {
					if (mainConfigRO.get("enable_commands").getAsBoolean()) {
						TmtmcserverbasicsMod.LOGGER.info("Configuration File Located and Read for Command");
						if (mainConfigRO.get("command_feedme").getAsString().equals("ALL")) {
							// Creative, Adventure and Spectator players are refused with a
							// message, and a non-player entity receives no text at all.
							if (entity instanceof Player _plr0 && _plr0.gameMode() == GameType.SURVIVAL) {
								if (entity instanceof Player _plr1)
									_plr1.getFoodData().setFoodLevel(20);
								if (entity instanceof Player _plr2)
									_plr2.getFoodData().setSaturation(10);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("Your food levels have been updated"), false);
							} else {
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("Command is only functional in Survival Mode"), false);
							}
						} else if (mainConfigRO.get("command_feedme").getAsString().equals("OPS")) {
							// Owner rights are needed, since level 4 falls to the default case.
							// Only a Player can pass, so a non-player on the server is logged as
							// denied.
							if (!hasEntityPermissionLevel(entity, 4) && !world.isClientSide()) {
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(entity.getDisplayName().getString() + ", You do not have access to that command!"), true);
								TmtmcserverbasicsMod.LOGGER.info(entity.getDisplayName().getString() + ", You do not have access to that command!");
							} else {
								if (entity instanceof Player _plr3 && _plr3.gameMode() == GameType.SURVIVAL) {
									if (entity instanceof Player _plr4)
										_plr4.getFoodData().setFoodLevel(20);
									if (entity instanceof Player _plr5)
										_plr5.getFoodData().setSaturation(10);
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("Your food levels have been updated"), false);
								} else {
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("Command is only functional in Survival Mode"), false);
								}
							}
						}
					} else {
						if (entity instanceof ServerPlayer _player)
							_player.sendSystemMessage(Component.literal("All commands are disabled in configuration"), false);
					}
				} else {
					if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(Component.literal("/feedme command is not configured with ALL or OPS"), false);
				}
			} catch (IOException | RuntimeException e) {
				// Missing keys, wrong value types or malformed JSON all end here; the player is
				// not told.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Levels 0 to 3 map to always, moderator, gamemaster and admin; every other number checks the
	 * owner permission.
	 */
	private static boolean hasEntityPermissionLevel(Entity entity, int permissionLevel) {
		if (entity instanceof Player player) {
			return switch (permissionLevel) {
				case 0 -> true;
				case 1 -> player.permissions().hasPermission((Permissions.COMMANDS_MODERATOR));
				case 2 -> player.permissions().hasPermission((Permissions.COMMANDS_GAMEMASTER));
				case 3 -> player.permissions().hasPermission((Permissions.COMMANDS_ADMIN));
				default -> player.permissions().hasPermission((Permissions.COMMANDS_OWNER));
			};
		}
		return false;
	}
}
