/*
 * Starts thunder for the calling entity when a JSON config file, reread on every call, permits it.
 * "command_storm_on" must be exactly "ALL" or "OPS" and "enable_commands" true; "ALL" checks no
 * rights and "OPS" requires the owner check in hasEntityPermissionLevel. Thunder is started only
 * while it already rains, by running the vanilla "weather thunder" command through the server
 * dispatcher, and ServerPlayer callers are told the result or pointed to /rain-on.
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

public class SetStormOnProcedure {
	/**
	 * Returns for a null entity; the world argument is only used for the raining and client-side
	 * tests.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		myFile = new File((FMLPaths.GAMEDIR.get().toString() + "/config/"), File.separator + "serverbasicsconfig.json");
		// A missing config file is logged and nothing is sent to the caller.
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				String line;
				StringBuilder jsonstringbuilder = new StringBuilder();
				// Lines are appended without separators; newlines are only whitespace in JSON, so
				// a valid file still parses.
				while ((line = bufferedReader.readLine()) != null)
					jsonstringbuilder.append(line);
				bufferedReader.close();
				// For an empty file Gson returns null, and the next get throws a
				// NullPointerException that the catch prints.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// Accepts only the exact strings "ALL" and "OPS"; absent or non-string values
				// throw into the catch below instead of producing the not-configured message.
				if (mainConfigRO.get("command_storm_on").getAsString().equals("ALL") || mainConfigRO.get("command_storm_on").getAsString().equals("OPS")) {
					// The mode is validated before this flag, so a bad mode is reported whether or
					// not commands are enabled; a string "true", in any case, enables them as
					// well.
					if (mainConfigRO.get("enable_commands").getAsBoolean()) {
						if (mainConfigRO.get("command_storm_on").getAsString().equals("ALL")) {
							// A world that is not a Level counts as dry, so the caller is told to
							// start rain first.
							if (world instanceof Level _level && _level.isRaining()) {
								{
									Entity _ent = entity;
									if (!_ent.level().isClientSide() && _ent.level().getServer() != null) {
										// With the owner permission set the weather command is not
										// limited by the player's own rights, and
										// CommandSource.NULL discards its feedback, so the line
										// below is the only reply.
										_ent.level().getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, _ent.position(), _ent.getRotationVector(),
												_ent.level() instanceof ServerLevel _servLvl ? _servLvl : null, LevelBasedPermissionSet.OWNER, _ent.getName().getString(), _ent.getDisplayName(),
												_ent.level().getServer(), _ent),
												"weather thunder");
									}
								}
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("Stormy weather is coming..."), false);
							} else {
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(
											Component.literal("To make it stormy/thundering, it has to be raining first.  Use /rain-on command to start the rain."), false);
							}
						} else {
							if (mainConfigRO.get("command_storm_on").getAsString().equals("OPS")) {
								// Level 4 means COMMANDS_OWNER. A client-side world also passes,
								// yet the command below still needs a server-side entity level
								// with a server.
								if (hasEntityPermissionLevel(entity, 4) || world.isClientSide()) {
									if (world instanceof Level _level && _level.isRaining()) {
										{
											Entity _ent = entity;
											if (!_ent.level().isClientSide() && _ent.level().getServer() != null) {
												_ent.level().getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, _ent.position(), _ent.getRotationVector(),
														_ent.level() instanceof ServerLevel _servLvl ? _servLvl : null, LevelBasedPermissionSet.OWNER, _ent.getName().getString(), _ent.getDisplayName(),
														_ent.level().getServer(), _ent),
														"weather thunder");
											}
										}
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal("Stormy weather is coming..."), false);
									} else {
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(
													Component.literal("To make it stormy/thundering, it has to be raining first.  Use /rain-on command to start the rain."), false);
									}
								} else {
									// Sent with overlay true, so it shows on the action bar; the
									// log line keeps a record for every refused caller.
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
						_player.sendSystemMessage(Component.literal("/storm-on command is not configured with ALL or OPS"), false);
				}
			} catch (IOException | RuntimeException e) {
				// IOException, JSON and key errors are handled here.
				e.printStackTrace();
			}
		}
	}

	// Maps operator levels 0-4 to the matching permission checks
	private static boolean hasEntityPermissionLevel(Entity entity, int permissionLevel) {
		// Only a Player can pass; other entities get false at the end, so under OPS they are
		// refused unless the world is client-side.
		if (entity instanceof Player player) {
			return switch (permissionLevel) {
				case 0 -> true;
				case 1 -> player.permissions().hasPermission(Permissions.COMMANDS_MODERATOR);
				case 2 -> player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
				case 3 -> player.permissions().hasPermission(Permissions.COMMANDS_ADMIN);
				default -> player.permissions().hasPermission(Permissions.COMMANDS_OWNER);
			};
		}
		return false;
	}
}
