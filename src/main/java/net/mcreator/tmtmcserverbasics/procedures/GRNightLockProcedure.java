/*
 * Handles a night-lock request by rereading serverbasicsconfig.json and checking its
 * command_night_lock value and the enable_commands flag. When the caller is allowed, execute sets
 * the time to 18500 and disables ADVANCE_TIME so the night holds. With ALL anyone may use it; with
 * OPS, hasEntityPermissionLevel must grant owner level. Denials and disabled states are reported
 * to the player.
 */
package net.mcreator.tmtmcserverbasics.procedures;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.mcreator.tmtmcserverbasics.TmtmcserverbasicsMod;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLPaths;

public class GRNightLockProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// File joins the leading-separator child onto the parent, giving serverbasicsconfig.json
		// in the config folder under the game directory.
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig.json");
		// Without the file the request ends with a log line and no feedback to the player.
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				// Joining lines with no separator keeps the JSON valid, since a newline can only
				// sit between tokens.
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				// An empty file gives null here, and a missing key gives null from get; the
				// NullPointerException that follows goes to the catch below.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// The ALL or OPS test comes first, so a value like NONE yields the not-configured
				// message even when enable_commands is false; a missing key or a non-string value
				// here throws and goes to the catch.
				if ((mainConfigRO.get("command_night_lock").getAsString().equals("ALL") || mainConfigRO.get("command_night_lock").getAsString().equals("OPS"))) {
					// A string value is parsed by getAsBoolean, so "true" enables commands and any
					// other text such as "on" disables them.
					if (mainConfigRO.get("enable_commands").getAsBoolean()) {
						TmtmcserverbasicsMod.LOGGER.info("Configuration File Located and Read for Command");
						if (mainConfigRO.get("command_night_lock").getAsString().equals("ALL")) {
							// Runs as a new owner-level source with suppressed output, so the
							// caller's own rights and chat are not involved; 18000 ticks is
							// midnight, so 18500 is shortly after it.
							if (world instanceof ServerLevel _level)
								_level.getServer().getCommands().performPrefixedCommand(
										new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, net.minecraft.server.permissions.LevelBasedPermissionSet.OWNER, "", Component.literal(""),
												_level.getServer(), null).withSuppressedOutput(),
										"time set 18500");
							// Turning off ADVANCE_TIME freezes the clock at the time just set.
							if (world instanceof ServerLevel _level)
								_level.getGameRules().set(GameRules.ADVANCE_TIME, false, world.getServer());
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal("It is now nighttime, all the time"), false);
						} else {
							if (mainConfigRO.get("command_night_lock").getAsString().equals("OPS")) {
								// The value 4 reaches the default case of
								// hasEntityPermissionLevel, which checks the owner permission; a
								// client-side world also passes, but then neither ServerLevel nor
								// ServerPlayer matches and nothing happens.
								if (hasEntityPermissionLevel(entity, 4) || world.isClientSide()) {
									if (world instanceof ServerLevel _level)
										_level.getServer().getCommands().performPrefixedCommand(
												new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, net.minecraft.server.permissions.LevelBasedPermissionSet.OWNER, "", Component.literal(""),
														_level.getServer(), null).withSuppressedOutput(),
												"time set 18500");
									if (world instanceof ServerLevel _level)
										_level.getGameRules().set(GameRules.ADVANCE_TIME, false, world.getServer());
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("It is now nighttime, all the time"), false);
								} else {
									// Passing true puts the denial in the action bar; the same
									// text is also logged.
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal(entity.getDisplayName().getString() + ", You do not have access to that command!"), true);
									TmtmcserverbasicsMod.LOGGER.info(entity.getDisplayName().getString() + ", You do not have access to that command!");
								}
							}
						}
					} else {
						// Unlike the success message, the disabled notice goes to the action bar
						// rather than chat.
						if (entity instanceof ServerPlayer _player)
							_player.sendSystemMessage(Component.literal("All commands are disabled in configuration"), true);
					}
				} else {
					if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(Component.literal("/night-lock command is not configured with ALL or OPS"), false);
				}
			} catch (IOException | RuntimeException e) {
				// The exception is only printed and the caller is told nothing.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Levels 0 to 3 map to always, moderator, gamemaster and admin; every other number, including
	 * the 4 passed here, requires owner. A non-player entity is always refused.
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
