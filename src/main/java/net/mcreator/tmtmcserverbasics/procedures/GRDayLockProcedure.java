/*
 * Handles a day-lock request by reading serverbasicsconfig.json on every call and acting on its
 * command_day_lock and enable_commands values. If they allow the caller, execute sets the time to
 * 6000 and turns off the ADVANCE_TIME game rule so the day stays put. hasEntityPermissionLevel is
 * consulted only when the setting is OPS. Nothing is cached, so edits to the file take effect on
 * the next use.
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

public class GRDayLockProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// The child name begins with a separator, but File joins it onto the parent, so this
		// resolves to serverbasicsconfig.json inside the config folder of the game directory.
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig.json");
		// A missing file is only logged; the player gets no message here.
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				// Lines are appended with nothing between them, which JSON tolerates because line
				// breaks can only be whitespace between tokens, never part of a string.
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				// Gson returns null for an empty file, and a missing key makes get return null;
				// both end in a NullPointerException that the catch below prints.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// The setting is checked for ALL or OPS before enable_commands is read, so with
				// command_day_lock set to NONE and enable_commands false the player sees the
				// not-configured message, not the disabled one.
				if ((mainConfigRO.get("command_day_lock").getAsString().equals("ALL") || mainConfigRO.get("command_day_lock").getAsString().equals("OPS"))) {
					// getAsBoolean on a JSON string parses it, so "true" passes while "yes" counts
					// as false and leads to the disabled message.
					if (mainConfigRO.get("enable_commands").getAsBoolean()) {
						TmtmcserverbasicsMod.LOGGER.info("Configuration File Located and Read for Command");
						if (mainConfigRO.get("command_day_lock").getAsString().equals("ALL")) {
							// The command runs through a new source at the caller's position with
							// the owner permission set and suppressed output, so it works whatever
							// the caller's own rights are and echoes nothing; 6000 ticks is noon
							// in the 24000-tick day.
							if (world instanceof ServerLevel _level)
								_level.getServer().getCommands().performPrefixedCommand(
										new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, net.minecraft.server.permissions.LevelBasedPermissionSet.OWNER, "", Component.literal(""),
												_level.getServer(), null).withSuppressedOutput(),
										"time set 6000");
							// With ADVANCE_TIME off the clock stops, which is what keeps it noon
							// after the time is set.
							if (world instanceof ServerLevel _level)
								_level.getGameRules().set(GameRules.ADVANCE_TIME, false, world.getServer());
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal("It is now daytime, all the time"), false);
						} else {
							if (mainConfigRO.get("command_day_lock").getAsString().equals("OPS")) {
								// Level 4 falls to the default branch of hasEntityPermissionLevel,
								// so only owner-level callers pass; on the client side the test
								// also passes, but the ServerLevel and ServerPlayer checks below
								// then skip every action.
								if (hasEntityPermissionLevel(entity, 4) || world.isClientSide()) {
									if (world instanceof ServerLevel _level)
										_level.getServer().getCommands().performPrefixedCommand(
												new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, net.minecraft.server.permissions.LevelBasedPermissionSet.OWNER, "", Component.literal(""),
														_level.getServer(), null).withSuppressedOutput(),
												"time set 6000");
									if (world instanceof ServerLevel _level)
										_level.getGameRules().set(GameRules.ADVANCE_TIME, false, world.getServer());
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("It is now daytime, all the time"), false);
								} else {
									// The true argument shows the denial as an overlay above the
									// hotbar rather than as a chat line.
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal(entity.getDisplayName().getString() + ", You do not have access to that command!"), true);
									TmtmcserverbasicsMod.LOGGER.info(entity.getDisplayName().getString() + ", You do not have access to that command!");
								}
							}
						}
					} else {
						if (entity instanceof ServerPlayer _player)
							_player.sendSystemMessage(Component.literal("All commands are disabled in configuration"), true);
					}
				} else {
					if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(Component.literal("/day-lock command is not configured with ALL or OPS"), false);
				}
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps a number to a permission: 0 always passes, 1 to 3 check moderator, gamemaster and
	 * admin, and any other value, such as 4 or -1, checks owner. Non-player entities always get
	 * false, so a non-player caller is refused under OPS.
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
