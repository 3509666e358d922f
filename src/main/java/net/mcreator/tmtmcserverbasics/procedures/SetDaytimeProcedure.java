/*
 * Sets the world time to day for the calling entity if serverbasicsconfig.json allows it, reading
 * that file on every call. Access follows command_day (ALL or OPS) and then enable_commands, with
 * OPS needing the owner tier from hasEntityPermissionLevel or a client-side world. When it is not
 * already bright outside, the procedure runs the time set day command through the server's command
 * dispatcher, using a source built from the entity, then confirms in chat.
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

public class SetDaytimeProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// The file sits under the game directory's config folder; if it is missing only a log line
		// is written and no time change happens.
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
				// A missing command_day or enable_commands key throws NullPointerException, which
				// the catch below prints. ALL and OPS must match case exactly.
				if (!mainConfigRO.get("command_day").getAsString().equals("ALL") && !mainConfigRO.get("command_day").getAsString().equals("OPS")) {
					// Shown for any value other than exact ALL or OPS, before enable_commands is
					// consulted.
					if (entity instanceof ServerPlayer _serverPlayer) {
						_serverPlayer.sendSystemMessage(Component.literal(("/day command is not configured with ALL or OPS")), false);
					}
				} else if (mainConfigRO.get("enable_commands").getAsBoolean()) {
					if (mainConfigRO.get("command_day").getAsString().equals("ALL")) {
						{
							// When the world is not a Level the pattern fails and the else branch
							// runs, so the command is still issued through the entity's own level.
							if (world instanceof Level _lvl && _lvl.isBrightOutside()) {
								if (entity instanceof ServerPlayer _serverPlayer) {
									_serverPlayer.sendSystemMessage(Component.literal(("It is already daytime, use /time set 6000 (noon) for another value to change the time.")), false);
								}
							} else {
								{
									Entity _ent = entity;
									// The command is only dispatched where a server exists; on the
									// client getServer() is null and this step is skipped without
									// error.
									if (!_ent.level().isClientSide() && _ent.level().getServer() != null) {
										// The source carries LevelBasedPermissionSet.OWNER, so
										// time set day runs whatever the caller's own permission,
										// and CommandSource.NULL drops the command's own feedback,
										// leaving the chat line below as the only reply.
										_ent.level().getServer().getCommands().performPrefixedCommand(
												new CommandSourceStack(CommandSource.NULL, _ent.position(), _ent.getRotationVector(), _ent.level() instanceof ServerLevel _servLvl ? _servLvl : null, LevelBasedPermissionSet.OWNER, _ent.getName().getString(), _ent.getDisplayName() , _ent.level().getServer(), _ent),
												"time set day");
									}
								}
								if (entity instanceof ServerPlayer _serverPlayer) {
									_serverPlayer.sendSystemMessage(Component.literal(("Enjoy the sunshine while it lasts...")), false);
								}
							}
						}
					} else if (mainConfigRO.get("command_day").getAsString().equals("OPS")) {
						// Permission level 4 resolves to the owner command permission in the
						// default branch; a client-side world bypasses the check.
						if (hasEntityPermissionLevel(entity, 4) || (world.isClientSide())) {
							{
								if (world instanceof Level _lvl && _lvl.isBrightOutside()) {
									if (entity instanceof ServerPlayer _serverPlayer) {
										_serverPlayer.sendSystemMessage(Component.literal(("It is already daytime, use /time set 6000 (noon) for another value to change the time.")), false);
									}
								} else {
									{
										Entity _ent = entity;
										if (!_ent.level().isClientSide() && _ent.level().getServer() != null) {
											_ent.level().getServer().getCommands().performPrefixedCommand(
													new CommandSourceStack(CommandSource.NULL, _ent.position(), _ent.getRotationVector(), _ent.level() instanceof ServerLevel _servLvl ? _servLvl : null, LevelBasedPermissionSet.OWNER, _ent.getName().getString(), _ent.getDisplayName(), _ent.level().getServer(), _ent),
													"time set day");
										}
									}
									if (entity instanceof ServerPlayer _serverPlayer) {
										_serverPlayer.sendSystemMessage(Component.literal(("Enjoy the sunshine while it lasts...")), false);
									}
								}
							}
						} else {
							if (entity instanceof ServerPlayer _serverPlayer) {
								// The true overlay flag puts this refusal on the action bar, and
								// it is logged server-side as well.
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
				// File, parse and missing-key failures, including the null that fromJson returns
				// for an empty file, are printed here and execute returns.
				e.printStackTrace();
			}
		}

	}

	/**
	 * Translates 0 to 3 into true and the moderator, gamemaster and admin checks, and any higher
	 * value into the owner check; non-Player entities are always refused.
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
