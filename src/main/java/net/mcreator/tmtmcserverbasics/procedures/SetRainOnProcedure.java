/*
 * Starts rain for the calling entity when a JSON config file, read fresh from disk on each call,
 * allows it. The "command_rain_on" value must be exactly "ALL" or "OPS" and "enable_commands"
 * true; "ALL" skips permission checks while "OPS" requires the owner check through
 * hasEntityPermissionLevel. When it is not already raining, the vanilla "weather rain" command is
 * run through the server dispatcher, and ServerPlayer callers are told the outcome.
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

public class SetRainOnProcedure {
	/**
	 * A null entity ends the call; otherwise the entity supplies the command's position, name,
	 * level and server.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		myFile = new File((FMLPaths.GAMEDIR.get().toString() + "/config/"), File.separator + "serverbasicsconfig.json");
		// No reply is sent when the file is missing, only a log line.
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				String line;
				StringBuilder jsonstringbuilder = new StringBuilder();
				while ((line = bufferedReader.readLine()) != null)
					jsonstringbuilder.append(line);
				bufferedReader.close();
				// An empty file gives null from Gson, and the following get then throws into the
				// catch.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// Values other than exactly "ALL" or "OPS" are rejected; a missing key or a
				// non-string value throws into the catch below instead of sending a message.
				if (mainConfigRO.get("command_rain_on").getAsString().equals("ALL") || mainConfigRO.get("command_rain_on").getAsString().equals("OPS")) {
					// Checked after the mode, so an unset mode wins over disabled commands; Gson
					// reads string values with Boolean.parseBoolean, so a string reading true in
					// any case also enables them.
					if (mainConfigRO.get("enable_commands").getAsBoolean()) {
						if (mainConfigRO.get("command_rain_on").getAsString().equals("ALL")) {
							// Unlike rain-off, the command sits in the else branch, so a world
							// that is not a Level falls through and the rain command runs.
							if (world instanceof Level _level && _level.isRaining()) {
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("It is already raining!"), false);
							} else {
								{
									Entity _ent = entity;
									if (!_ent.level().isClientSide() && _ent.level().getServer() != null) {
										// The owner permission set lets the command run whatever
										// the player's own rights; CommandSource.NULL discards the
										// command's output, so the player sees only the line
										// below.
										_ent.level().getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, _ent.position(), _ent.getRotationVector(),
												_ent.level() instanceof ServerLevel _servLvl ? _servLvl : null, LevelBasedPermissionSet.OWNER, _ent.getName().getString(), _ent.getDisplayName(),
												_ent.level().getServer(), _ent),
												"weather rain");
									}
								}
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("I'm singing in the rain..."), false);
							}
						} else {
							if (mainConfigRO.get("command_rain_on").getAsString().equals("OPS")) {
								// The level-4 request is the owner check; a client-side world
								// passes too, though the command block then needs a server-side
								// entity level.
								if (hasEntityPermissionLevel(entity, 4) || world.isClientSide()) {
									if (world instanceof Level _level && _level.isRaining()) {
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal("It is already raining!"), false);
									} else {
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
											_player.sendSystemMessage(Component.literal("I'm singing in the rain..."), false);
									}
								} else {
									// The true flag puts this denial on the action bar; the log
									// line records it for any caller.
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
						_player.sendSystemMessage(Component.literal("/rain-on command is not configured with ALL or OPS"), false);
				}
			} catch (IOException | RuntimeException e) {
				// IO errors, malformed JSON and missing keys are caught here.
				e.printStackTrace();
			}
		}
	}

	// Maps operator levels 0-4 to the matching permission checks
	private static boolean hasEntityPermissionLevel(Entity entity, int permissionLevel) {
		// Anything that is not a Player fails below, so under OPS non-player callers are refused
		// unless the world is client-side.
		if (entity instanceof Player player) {
			return switch (permissionLevel) {
				case 0 -> true;
				case 1 -> player.permissions().hasPermission(Permissions.COMMANDS_MODERATOR);
				case 2 -> player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
				case 3 -> player.permissions().hasPermission(Permissions.COMMANDS_ADMIN);
				// Values over 3, and negatives, reach this default; 4 from execute means
				// COMMANDS_OWNER.
				default -> player.permissions().hasPermission(Permissions.COMMANDS_OWNER);
			};
		}
		return false;
	}
}
