/*
 * Handles a fly-on command. It reads serverbasicsconfig.json from the game directory's config
 * folder on every call and requires command_fly_on to be ALL or OPS and enable_commands to be
 * true. It then sets the player's mayfly ability. With OPS, the entity must pass the level-4 check
 * in hasEntityPermissionLevel (owner permission). Parse failures, missing keys and I/O errors go
 * to standard error and produce no reply to the player.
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
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.fml.loading.FMLPaths;

public class CmdFlyProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		myFile = new File((FMLPaths.GAMEDIR.get().toString() + "/config/"), (File.separator + "serverbasicsconfig.json"));
		// When the file is missing, only a server log line is written, and the entity's abilities
		// stay unchanged.
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				// An empty file makes Gson return null, so the first get call throws a
				// NullPointerException into the catch below.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// The value must be exactly ALL or OPS, case included, so "ops" counts as
				// misconfigured.
				if (!(mainConfigRO.get("command_fly_on").getAsString().equals("ALL") || mainConfigRO.get("command_fly_on").getAsString().equals("OPS"))) {
					if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(Component.literal("/fly-on command is not configured with ALL or OPS"), false);
				} else if (mainConfigRO.get("enable_commands").getAsBoolean()) {
					TmtmcserverbasicsMod.LOGGER.info("Configuration File Located and Read for Command");
					if (mainConfigRO.get("command_fly_on").getAsString().equals("ALL")) {
						if (entity instanceof Player _player) {
							// mayfly only allows flight and does not start it. onUpdateAbilities
							// sends the changed abilities to the client; without it the client
							// would not know the player may fly.
							_player.getAbilities().mayfly = true;
							_player.onUpdateAbilities();
						}
						if (entity instanceof ServerPlayer _player)
							_player.sendSystemMessage(Component.literal("You can now fly"), false);
					} else if (mainConfigRO.get("command_fly_on").getAsString().equals("OPS")) {
						// Permission level 4 reaches the default case, which requires
						// COMMANDS_OWNER. On the client side the check is skipped and flight is
						// granted.
						if (!hasEntityPermissionLevel(entity, 4) && !world.isClientSide()) {
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component
										.literal((entity.getDisplayName().getString() + ", You do not have access to that command!")),
										true);
							TmtmcserverbasicsMod.LOGGER
									.info((entity.getDisplayName().getString() + ", You do not have access to that command!"));
						} else {
							if (entity instanceof Player _player) {
								_player.getAbilities().mayfly = true;
								_player.onUpdateAbilities();
							}
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal("You can now fly"), false);
						}
					}
				} else {
					// Unlike the del-home command, this reply goes to the action bar (true)
					// instead of chat.
					if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(Component.literal("All commands are disabled in configuration"), true);
				}
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Levels 0 to 3 map to moderator up through admin permissions, and any other value needs owner
	 * permission. Entities that are not players return false.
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
