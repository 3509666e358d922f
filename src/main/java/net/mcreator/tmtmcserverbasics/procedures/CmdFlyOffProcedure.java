/*
 * Takes away the caller's ability to fly, gated by serverbasicsconfig.json, which execute rereads
 * and parses on each call. The command_fly_off value picks ALL or OPS, and enable_commands must be
 * true. OPS mode first needs owner rights from hasEntityPermissionLevel. On success both flight
 * flags are cleared and the ability change is pushed.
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

public class CmdFlyOffProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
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
				// A missing key or invalid JSON throws an unchecked exception into the catch below.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// Only the exact strings ALL and OPS are accepted; any other value sends the
				// not-configured message.
				if (mainConfigRO.get("command_fly_off").getAsString().equals("ALL") || mainConfigRO.get("command_fly_off").getAsString().equals("OPS")) {
					if (mainConfigRO.get("enable_commands").getAsBoolean()) {
						TmtmcserverbasicsMod.LOGGER.info("Configuration File Located and Read for Command");
						if (mainConfigRO.get("command_fly_off").getAsString().equals("ALL")) {
							if (entity instanceof Player _plr0) {
								// Clearing mayfly stops flight from being started again, and
								// clearing flying ends a flight already in progress; both are
								// needed.
								_plr0.getAbilities().mayfly = false;
								_plr0.getAbilities().flying = false;
								// The field writes above take effect for the client only once
								// onUpdateAbilities is called.
								_plr0.onUpdateAbilities();
							}
							// The message is sent whether or not the player was flying.
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal("You can no longer fly"), false);
						} else if (mainConfigRO.get("command_fly_off").getAsString().equals("OPS")) {
							// Level 4 resolves to the owner permission. An entity that is not a
							// Player is denied on the server.
							if (!hasEntityPermissionLevel(entity, 4) && !world.isClientSide()) {
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(entity.getDisplayName().getString() + ", You do not have access to that command!"), true);
								TmtmcserverbasicsMod.LOGGER.info(entity.getDisplayName().getString() + ", You do not have access to that command!");
							} else {
								if (entity instanceof Player _plr1) {
									_plr1.getAbilities().mayfly = false;
									_plr1.getAbilities().flying = false;
									_plr1.onUpdateAbilities();
								}
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("You can no longer fly"), false);
							}
						}
					} else {
						if (entity instanceof ServerPlayer _player)
							_player.sendSystemMessage(Component.literal("All commands are disabled in configuration"), false);
					}
				} else {
					if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(Component.literal("/fly-off command is not configured with ALL or OPS"), false);
				}
			} catch (IOException | RuntimeException e) {
				// Read, parse and lookup failures are only printed to standard error.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Cases 0 to 3 give always, moderator, gamemaster and admin; any other level checks owner.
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
