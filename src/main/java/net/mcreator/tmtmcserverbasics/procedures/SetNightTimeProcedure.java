/*
 * Sets the world time to night for the calling entity when serverbasicsconfig.json, re-read on
 * every call, allows it. The command_night value must be ALL or OPS and enable_commands must be
 * true. OPS further requires the owner tier via hasEntityPermissionLevel or a client-side world.
 * The time set night command runs only while it is currently bright outside; otherwise the player
 * is told it is already night.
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

public class SetNightTimeProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// Resolves to config/serverbasicsconfig.json in the game directory; a missing file is
		// logged and nothing else happens.
		myFile = new File((FMLPaths.GAMEDIR.get().toString()) + "/config/", (File.separator + "serverbasicsconfig.json"));
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			//Read main config file
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// A missing command_night or enable_commands key throws NullPointerException,
				// which the catch below prints. ALL and OPS are case-sensitive.
				if (!mainConfigRO.get("command_night").getAsString().equals("ALL") && !mainConfigRO.get("command_night").getAsString().equals("OPS")) {
					// Any value but exact ALL or OPS lands here, and because enable_commands is
					// read only afterwards this message wins even when commands are disabled.
					if (entity instanceof ServerPlayer _serverPlayer) {
						_serverPlayer.sendSystemMessage(Component.literal(("/night command is not configured with ALL or OPS")), false);
					}
				} else if (mainConfigRO.get("enable_commands").getAsBoolean()) {
					if (mainConfigRO.get("command_night").getAsString().equals("ALL")) {
						{
							// Brightness is what triggers the change here; a world that is not a
							// Level fails the pattern and falls to the already-night message
							// without running any command.
							if (world instanceof Level _lvl && _lvl.isBrightOutside()) {
								{
									Entity _ent = entity;
									// Dispatching needs a server-side level with a server; on the
									// client getServer() is null and the command is skipped.
									if (!_ent.level().isClientSide() && _ent.level().getServer() != null) {
										// The OWNER permission set on this source lets time set
										// night run regardless of the caller's rank, and
										// CommandSource.NULL discards the command's output so only
										// the chat line below reaches the player.
										_ent.level().getServer().getCommands().performPrefixedCommand(
												new CommandSourceStack(CommandSource.NULL, _ent.position(), _ent.getRotationVector(), _ent.level() instanceof ServerLevel _servLvl ? _servLvl : null, LevelBasedPermissionSet.OWNER, _ent.getName().getString(), _ent.getDisplayName() , _ent.level().getServer(), _ent),
												"time set night");
									}
								}
								if (entity instanceof ServerPlayer _serverPlayer) {
									_serverPlayer.sendSystemMessage(Component.literal(("Now that it is dark out, get shelter soon!")), false);
								}
							} else {
								if (entity instanceof ServerPlayer _serverPlayer) {
									_serverPlayer.sendSystemMessage(Component.literal(("It is already night time.  Use /time set 18000 (midnight) or another value to change the time.")), false);
								}
							}
						}
					} else if (mainConfigRO.get("command_night").getAsString().equals("OPS")) {
						// Passing 4 hits the default branch of hasEntityPermissionLevel, which
						// checks the owner command permission; client-side worlds skip the check.
						if (hasEntityPermissionLevel(entity, 4) || (world.isClientSide())) {
							{
								if (world instanceof Level _lvl && _lvl.isBrightOutside()) {
									{
										Entity _ent = entity;
										if (!_ent.level().isClientSide() && _ent.level().getServer() != null) {
											_ent.level().getServer().getCommands().performPrefixedCommand(
													new CommandSourceStack(CommandSource.NULL, _ent.position(), _ent.getRotationVector(), _ent.level() instanceof ServerLevel _servLvl ? _servLvl : null, LevelBasedPermissionSet.OWNER, _ent.getName().getString(), _ent.getDisplayName(), _ent.level().getServer(), _ent),
													"time set night");
										}
									}
									if (entity instanceof ServerPlayer _serverPlayer) {
										_serverPlayer.sendSystemMessage(Component.literal(("Now that it is dark out, get shelter soon!")), false);
									}
								} else {
									if (entity instanceof ServerPlayer _serverPlayer) {
										_serverPlayer.sendSystemMessage(Component.literal(("It is already night time.  Use /time set 18000 (midnight) or another value to change the time.")), false);
									}
								}
							}
						} else {
							if (entity instanceof ServerPlayer _serverPlayer) {
								// With overlay true the refusal appears on the action bar; a
								// matching line goes to the server log.
								_serverPlayer.sendSystemMessage(Component.literal((entity.getDisplayName().getString() + ", You do not have access to that command!")), true);
							}
							TmtmcserverbasicsMod.LOGGER.info(entity.getDisplayName().getString() + ", You do not have access to that command!");
						}
					}
				} else {
					if (entity instanceof ServerPlayer _serverPlayer) {
						_serverPlayer.sendSystemMessage(Component.literal(("All commands are disabled in configuration")), false);
					}
				}
			} catch (IOException | RuntimeException e) {
				// Covers read errors, bad JSON, the null fromJson gives for an empty file and
				// missing keys; each is printed and execute returns.
				e.printStackTrace();
			}
		}

	}

	/**
	 * 0 yields true for any player, 1 to 3 check moderator, gamemaster and admin, and every other
	 * value checks owner; a non-Player entity always yields false.
	 */
	private static boolean hasEntityPermissionLevel(Entity entity, int permissionLevel) {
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
