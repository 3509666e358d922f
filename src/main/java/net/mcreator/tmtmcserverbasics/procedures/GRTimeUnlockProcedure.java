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
 * Changes a world-wide game rule, so one caller affects every player.
 */
public class GRTimeUnlockProcedure {
	/**
	 * MCreator Procedure
	 * 
	 * Re-enables the advance-time game rule so the in-game clock resumes
	 * normal progression. The rule is only changed when the world is a
	 * ServerLevel. Can be restricted to all players or OPs via the
	 * command_time_unlock config key, and is checked against
	 * "enable_commands" in serverbasicsconfig.json.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// Path built with a doubled separator, which File tolerates.
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig.json");
		// Without the config the game rule is left unchanged.
		if (!myFile.exists()) {
			// Can't proceed without a known config state, so report the
			// missing file and bail.
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				// The reader leaks if an exception occurs before close().
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				// An empty file or absent key throws NullPointerException, which the catch below
				// prints.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// The access setting must be either "ALL" or "OPS".
				if (!mainConfigRO.get("command_time_unlock").getAsString().equals("ALL")
						&& !mainConfigRO.get("command_time_unlock").getAsString().equals("OPS")) {
					if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
						_player.sendSystemMessage(Component.literal("/time-unlock command is not configured with ALL or OPS"), false);
				} else if (mainConfigRO.get("enable_commands").getAsBoolean()) {
					// Logged on every successful read.
					TmtmcserverbasicsMod.LOGGER.info("Configuration File Located and Read for Command");
					// Determine command access: "ALL" lets every player
					// use this; "OPS" requires operator permission.
					if (mainConfigRO.get("command_time_unlock").getAsString().equals("ALL")) {
						// Re-enable the advance-time game rule — this
						// allows the day/night cycle to progress again.
						if (world instanceof ServerLevel _level)
							_level.getGameRules().set(GameRules.ADVANCE_TIME, true, world.getServer());
						// The confirmation is sent even if world is not a ServerLevel and the rule
						// was not changed.
						if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
							_player.sendSystemMessage(Component.literal("Re-Enabled doDayLightCycle"), false);
					} else if (mainConfigRO.get("command_time_unlock").getAsString().equals("OPS")) {
						// Verify the executing entity holds OP permission
						// level 4 before allowing the command.
						if ((hasEntityPermissionLevel(entity, 4) || (world.isClientSide()))) {
							// Re-enable the advance-time game rule.
							if (world instanceof ServerLevel _level)
								_level.getGameRules().set(GameRules.ADVANCE_TIME, true, world.getServer());
							// The text refers to doDayLightCycle while the rule changed is
							// ADVANCE_TIME.
							if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
								_player.sendSystemMessage(Component.literal("Re-Enabled doDayLightCycle"), false);
						} else {
							// Entity doesn't have OP permission level —
							// deny the command and log the attempt.
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(
										Component.literal(entity.getDisplayName().getString() + ", You do not have access to that command!"),
										true);
							// Denied attempts are logged with the display name.
							TmtmcserverbasicsMod.LOGGER
									.info(entity.getDisplayName().getString() + ", You do not have access to that command!");
						}
					}
				} else {
					// enable_commands is false — inform the player that all
					// commands are disabled in the config.
					if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
						_player.sendSystemMessage(Component.literal("All commands are disabled in configuration"), true);
				}
			} catch (IOException | RuntimeException e) {
				// Only a stack trace; no player reply.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Checks whether the given entity holds at least the specified
	 * Minecraft permission level.
	 */
	private static boolean hasEntityPermissionLevel(Entity entity, int permissionLevel) {
		// Non-player sources always fail this check.
		if (entity instanceof Player player) {
			switch (permissionLevel) {
			// Level 0 always returns true
			case 0 -> {
				return true;
			}
			case 1 -> {
				return player.permissions().hasPermission(Permissions.COMMANDS_MODERATOR);
			}
			case 2 -> {
				return player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
			}
			case 3 -> {
				return player.permissions().hasPermission(Permissions.COMMANDS_ADMIN);
			}
			default -> {
				return player.permissions().hasPermission(Permissions.COMMANDS_OWNER);
			}
			}
		}
		// False can still be overridden by the caller's client-side check.
		return false;
	}
}
