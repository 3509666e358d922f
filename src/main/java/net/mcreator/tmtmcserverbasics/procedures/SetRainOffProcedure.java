/*
 * Clears rain for the calling entity, gated by a JSON config file that is reread and parsed on
 * every call. The command's mode must be exactly "ALL" or "OPS" and "enable_commands" must be true
 * before anything runs. Under "ALL" no permission is checked; under "OPS" the caller must pass
 * hasEntityPermissionLevel at level 4. Clearing is done by running the vanilla weather command
 * through the server dispatcher, and only a ServerPlayer caller gets replies.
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

public class SetRainOffProcedure {
	/**
	 * The world argument feeds only the raining and client-side tests; the command itself uses the
	 * entity's level and server.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// The config sits under the game directory and is reread every call, so edits apply on the
		// next use; a missing file is only logged, with no reply to the caller.
		myFile = new File((FMLPaths.GAMEDIR.get().toString() + "/config/"), File.separator + "serverbasicsconfig.json");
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
				// Gson returns null for an empty file, so the get below throws a
				// NullPointerException into the catch.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// Only "ALL" and "OPS" are accepted; any other value, including different case,
				// falls to the not-configured message. A missing key makes get return null and the
				// call throws into the catch below.
				if (mainConfigRO.get("command_rain_off").getAsString().equals("ALL") || mainConfigRO.get("command_rain_off").getAsString().equals("OPS")) {
					// The mode is tested first, so a bad mode reports not-configured even when
					// commands are off; Gson also reads a quoted "true", in any case, as true
					// here.
					if (mainConfigRO.get("enable_commands").getAsBoolean()) {
						if (mainConfigRO.get("command_rain_off").getAsString().equals("ALL")) {
							// A world that is not a Level counts as not raining and gets the
							// not-raining reply.
							if (world instanceof Level _level && _level.isRaining()) {
								{
									Entity _ent = entity;
									if (!_ent.level().isClientSide() && _ent.level().getServer() != null) {
										// The source carries the owner permission set, so the
										// clear is not refused for lack of the player's own
										// rights; CommandSource.NULL drops the command's feedback,
										// leaving the message below as the only reply.
										_ent.level().getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, _ent.position(), _ent.getRotationVector(),
												_ent.level() instanceof ServerLevel _servLvl ? _servLvl : null, LevelBasedPermissionSet.OWNER, _ent.getName().getString(), _ent.getDisplayName(),
												_ent.level().getServer(), _ent),
												"weather clear");
									}
								}
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("Nothing but clear skies ahead!"), false);
							} else {
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("This command is used to stop the rain, but it is not raining."), false);
							}
						} else {
							if (mainConfigRO.get("command_rain_off").getAsString().equals("OPS")) {
								// Level 4 maps to the owner check. A client-side world also
								// passes, but the command below still needs the entity's level to
								// be server-side with a server.
								if (hasEntityPermissionLevel(entity, 4) || world.isClientSide()) {
									if (world instanceof Level _level && _level.isRaining()) {
										{
											Entity _ent = entity;
											if (!_ent.level().isClientSide() && _ent.level().getServer() != null) {
												_ent.level().getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, _ent.position(), _ent.getRotationVector(),
														_ent.level() instanceof ServerLevel _servLvl ? _servLvl : null, LevelBasedPermissionSet.OWNER, _ent.getName().getString(), _ent.getDisplayName(),
														_ent.level().getServer(), _ent),
														"weather clear");
											}
										}
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal("Nothing but clear skies ahead!"), false);
									} else {
										if (entity instanceof ServerPlayer _player)
											_player.sendSystemMessage(Component.literal("This command is used to stop the rain, but it is not raining."), false);
									}
								} else {
									// Denials go to the action bar, since the flag is true, and
									// are logged too, so refusing a non-player caller still leaves
									// a trace.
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
						_player.sendSystemMessage(Component.literal("/rain-off command is not configured with ALL or OPS"), false);
				}
			} catch (IOException | RuntimeException e) {
				// Read failures land here, and so do JSON syntax errors, missing keys and
				// wrong-typed values.
				e.printStackTrace();
			}
		}
	}

	// Maps operator levels 0-4 to the matching permission checks
	private static boolean hasEntityPermissionLevel(Entity entity, int permissionLevel) {
		if (entity instanceof Player player) {
			return switch (permissionLevel) {
				case 0 -> true;
				case 1 -> player.permissions().hasPermission(Permissions.COMMANDS_MODERATOR);
				case 2 -> player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
				case 3 -> player.permissions().hasPermission(Permissions.COMMANDS_ADMIN);
				// Any level above 3 or below 0 lands here; execute passes 4, so callers need
				// COMMANDS_OWNER.
				default -> player.permissions().hasPermission(Permissions.COMMANDS_OWNER);
			};
		}
		return false;
	}
}
