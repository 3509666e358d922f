/*
 * Handles a del-home command. On each call it reads serverbasicsconfig.json from the game
 * directory's config folder and checks that command_del_home is ALL or OPS and that
 * enable_commands is true. It then resets the home stored in the entity's persistent data to X
 * 99999, Y 0, Z 0. With OPS, only entities that pass the level-4 check in hasEntityPermissionLevel
 * (owner permission) get the reset. Any read, parse or lookup failure is printed to standard
 * error, and the player gets no reply.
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

public class CmdDelHomeProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// File(parent, child) joins the game directory's config folder with the file name to build
		// the path.
		myFile = new File((FMLPaths.GAMEDIR.get().toString() + "/config/"), (File.separator + "serverbasicsconfig.json"));
		// A missing file is only logged on the server; the player gets no reply.
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				// The lines are joined without newline characters. The JSON still parses, because
				// newlines are only whitespace between tokens.
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				// Malformed JSON throws JsonSyntaxException, which is a RuntimeException and is
				// handled by the catch below.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// A missing command_del_home or enable_commands key makes get return null, so the
				// getAs call throws into the catch below.
				if (!(mainConfigRO.get("command_del_home").getAsString().equals("ALL")
						|| mainConfigRO.get("command_del_home").getAsString().equals("OPS"))) {
					// The value of command_del_home is checked before enable_commands, so a wrong
					// value is reported even when all commands are turned off.
					if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(
								Component.literal("/del-home command is not configured with ALL or OPS"), false);
				} else if (mainConfigRO.get("enable_commands").getAsBoolean()) {
					TmtmcserverbasicsMod.LOGGER.info("Configuration File Located and Read for Command");
					if (mainConfigRO.get("command_del_home").getAsString().equals("ALL")) {
						// The home is not deleted but overwritten with X 99999, Y 0, Z 0. The keys
						// stay in the entity's persistent data.
						entity.getPersistentData().putDouble("SpawnX", 99999);
						entity.getPersistentData().putDouble("SpawnY", 0);
						entity.getPersistentData().putDouble("SpawnZ", 0);
						if (entity instanceof ServerPlayer _player)
							_player.sendSystemMessage(Component.literal(
									"You have removed your home spawn.  Use /set-home to create another location"), false);
					} else if (mainConfigRO.get("command_del_home").getAsString().equals("OPS")) {
						// Access is refused only when the permission check fails and the code runs
						// on the server. On the client side, execution falls through to the reset
						// branch.
						if (!hasEntityPermissionLevel(entity, 4) && !world.isClientSide()) {
							// The true argument shows this refusal in the action bar instead of in
							// chat.
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component
										.literal((entity.getDisplayName().getString() + ", You do not have access to that command!")),
										true);
							TmtmcserverbasicsMod.LOGGER
									.info((entity.getDisplayName().getString() + ", You do not have access to that command!"));
						} else {
							entity.getPersistentData().putDouble("SpawnX", 99999);
							entity.getPersistentData().putDouble("SpawnY", 0);
							entity.getPersistentData().putDouble("SpawnZ", 0);
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal(
										"You have removed your home spawn.  Use /set-home to create another location"), false);
						}
					}
				} else {
					if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(Component.literal("All commands are disabled in configuration"), false);
				}
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Levels 0 to 3 map to fixed permissions. Any other number, including the 4 used above and any
	 * negative value, falls to the default and needs COMMANDS_OWNER. Entities that are not players
	 * always get false.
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
