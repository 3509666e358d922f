/*
 * Switches the calling entity to spectator mode when a JSON config, read from disk on every call,
 * allows it. execute checks that command_gmsp holds ALL or OPS, then that enable_commands is true.
 * ALL lets any caller through, while OPS needs the owner permission from hasEntityPermissionLevel
 * or a client-side world. A successful switch rewrites four mode flags in the entity's persistent
 * data, then a server player gets the new game mode and a chat confirmation.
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
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.fml.loading.FMLPaths;

public class GmSpectatorProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// Resolves to config/serverbasicsconfig.json under the game directory; when the file is
		// absent the call only logs, and the player sees nothing.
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
				// A missing command_gmsp or enable_commands key makes get() return null, so
				// getAsString() throws NullPointerException, which the catch below prints. The value
				// match is case-sensitive, so "all" or "ops" count as unconfigured.
				if (!mainConfigRO.get("command_gmsp").getAsString().equals("ALL") && !mainConfigRO.get("command_gmsp").getAsString().equals("OPS")) {
					// The command value is tested before enable_commands, so with command_gmsp set
					// to ops and enable_commands false the player gets this message, not the
					// disabled one.
					if (entity instanceof ServerPlayer _serverPlayer) {
						_serverPlayer.sendSystemMessage(Component.literal(("/gmsp command is not configured with ALL or OPS")), false);
					}
				} else if (mainConfigRO.get("enable_commands").getAsBoolean()) {
					if (mainConfigRO.get("command_gmsp").getAsString().equals("ALL")) {
						// Exactly one mode flag ends up true; the flags are written for any
						// entity, while the game mode and message apply only to server players.
						entity.getPersistentData().putBoolean("inAdventureMode", (false));
						entity.getPersistentData().putBoolean("inCreativeMode", (false));
						entity.getPersistentData().putBoolean("inSurvivalMode", (false));
						entity.getPersistentData().putBoolean("inSpectatorMode", (true));
						if ((entity instanceof ServerPlayer _ent))
							_ent.setGameMode(GameType.SPECTATOR);
						if (entity instanceof ServerPlayer _serverPlayer) {
							_serverPlayer.sendSystemMessage(Component.literal(("Set game mode to Spectator")), false);
						}
					} else if (mainConfigRO.get("command_gmsp").getAsString().equals("OPS")) {
						// Level 4 falls to the default branch and needs the owner command
						// permission; a client-side world passes regardless of permission.
						if (hasEntityPermissionLevel(entity, 4) || (world.isClientSide())) {
							entity.getPersistentData().putBoolean("inAdventureMode", (false));
							entity.getPersistentData().putBoolean("inCreativeMode", (false));
							entity.getPersistentData().putBoolean("inSurvivalMode", (false));
							entity.getPersistentData().putBoolean("inSpectatorMode", (true));
							if ((entity instanceof ServerPlayer _ent))
								_ent.setGameMode(GameType.SPECTATOR);
							if (entity instanceof ServerPlayer _serverPlayer) {
								_serverPlayer.sendSystemMessage(Component.literal(("Set game mode to Spectator")), false);
							}
						} else {
							if (entity instanceof ServerPlayer _serverPlayer) {
								// Passing true shows the refusal on the action bar rather than in
								// chat; the same text is logged on the server.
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
				// An empty file makes fromJson return null, so the first get() throws and lands
				// here as well; every such failure is only printed.
				e.printStackTrace();
			}
		}

	}

	/**
	 * Maps 0 to true, 1 to 3 to the moderator, gamemaster and admin permissions, and any other
	 * value to owner; an entity that is not a Player always gets false.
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
