/*
 * Turns a thunderstorm back into plain rain for the calling entity, subject to a JSON config file
 * read on every call. Its "command_storm_off" mode must be exactly "ALL" or "OPS" and
 * "enable_commands" true; "ALL" needs no rights, "OPS" needs the owner check from
 * hasEntityPermissionLevel. While it is raining, the vanilla "weather rain" command is run through
 * the server dispatcher; a ServerPlayer caller then gets a message, or is told rain must come
 * first.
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
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.fml.loading.FMLPaths;

public class SetStormOffProcedure {
	/**
	 * Null entities are ignored; the entity's level and server, not the world argument, run the
	 * command.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		myFile = new File((FMLPaths.GAMEDIR.get().toString() + "/config/"), File.separator + "serverbasicsconfig.json");
		// Absence of the config file is only logged; the caller is not told.
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				String line;
				StringBuilder jsonstringbuilder = new StringBuilder();
				// All lines are concatenated with no newline, which leaves well-formed JSON
				// parsing unchanged since newlines there are only whitespace.
				while ((line = bufferedReader.readLine()) != null)
					jsonstringbuilder.append(line);
				bufferedReader.close();
				// Gson yields null for an empty file, which turns the next lookup into a
				// NullPointerException.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// The key is compared case-sensitively; a missing key throws a
				// NullPointerException that the catch below prints.
				if (mainConfigRO.get("command_storm_off").getAsString().equals("ALL") || mainConfigRO.get("command_storm_off").getAsString().equals("OPS")) {
					// Because the mode is tested first, a mode other than ALL or OPS is reported
					// even with commands disabled; a string "true" in any case also counts as
					// enabled.
					if (mainConfigRO.get("enable_commands").getAsBoolean()) {
						if (mainConfigRO.get("command_storm_off").getAsString().equals("ALL")) {
							// Gated on isRaining, as its twin /storm-on and the message below are.
							if (world instanceof Level _level && _level.isRaining()) {
								{
									Entity _ent = entity;
									if (!_ent.level().isClientSide() && _ent.level().getServer() != null) {
										// The owner permission set means the player's own rights
										// don't matter, and CommandSource.NULL silences the
										// command's feedback. Since only isRaining was tested,
										// this also runs in rain without thunder, where it just
										// sets rain again.
										_ent.level().getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, _ent.position(), _ent.getRotationVector(),
												_ent.level() instanceof ServerLevel _servLvl ? _servLvl : null, LevelBasedPermissionSet.OWNER, _ent.getName().getString(), _ent.getDisplayName(),
												_ent.level().getServer(), _ent),
												"weather rain");
									}
								}
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("Back to peaceful raining..."), false);
							} else {
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("To turn off thunderstorms, it has to be raining first."), false);
							}
						} else {
							if (mainConfigRO.get("command_storm_off").getAsString().equals("OPS")) {
								// Passing level 4 means holding COMMANDS_OWNER; a client-side
								// world is also let through, but the command below runs only on a
								// server-side entity level.
								if (hasEntityPermissionLevel(entity, 4) || world.isClientSide()) {
									if (world instanceof Level _level && _level.isRaining()) {
										{
											Entity _ent = entity;
											if (!_ent.level().isClientSide() && _ent.level().getServer() != null) {
												_ent.level().getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, _ent.position(), _ent.getRotationVector(),
														_ent.level() instanceof ServerLevel _servLvl ? _servLvl : null, LevelBasedPermissionSet.OWNER, _ent.getName().getString(), _ent.getDisplayName(),
														_ent.level().getServer(), _ent),
														"weather rain");
											}
										}
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal("Back to peaceful raining..."), false);
									} else {
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal("To turn off thunderstorms, it has to be raining first."), false);
									}
								} else {
									// Overlay true shows the denial on the action bar, and the log
									// records it even for non-player callers.
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal((((entity.getDisplayName().getString() + ", You do not have access to that command!")))), true);
									TmtmcserverbasicsMod.LOGGER.info((entity.getDisplayName().getString() + ", You do not have access to that command!"));
								}
							}
						}
					} else {
						if (entity instanceof ServerPlayer _player)
							_player.sendSystemMessage(Component.literal("All commands are disabled in configuration"), false);
					}
				} else {
					if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(Component.literal("/storm-off command is not configured with ALL or OPS"), false);
				}
			} catch (IOException | RuntimeException e) {
				// Catches read failures, parse errors and missing keys.
				e.printStackTrace();
			}
		}
	}

	// Maps operator levels 0-4 to the matching permission checks
	private static boolean hasEntityPermissionLevel(Entity entity, int permissionLevel) {
		// Non-player entities skip the switch and get false, so OPS mode refuses them unless the
		// world is client-side.
		if (entity instanceof Player player) {
			return switch (permissionLevel) {
				case 0 -> true;
				case 1 -> player.permissions().hasPermission(Permissions.COMMANDS_MODERATOR);
				case 2 -> player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
				case 3 -> player.permissions().hasPermission(Permissions.COMMANDS_ADMIN);
				// 4, the only level execute asks for, and any value outside 0 to 3 land on the
				// owner check.
				default -> player.permissions().hasPermission(Permissions.COMMANDS_OWNER);
			};
		}
		return false;
	}
}
