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

/**
 * Stores the home position that CmdGoHomeProcedure reads back from SpawnX, SpawnY and SpawnZ.
 */
public class CmdSetHomeProcedure {
	/**
	 * MCreator Procedure
	 * 
	 * Stores the entity's current position as their "home" spawn point using
	 * persistent NBT data (SpawnX/SpawnY/SpawnZ). The entity can later be
	 * returned here with the /go-home command.
	 * Access is controlled by the command_set_home config key, and is
	 * checked against "enable_commands" in serverbasicsconfig.json.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// The config path is rebuilt on each call.
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig.json");
		// A missing file only logs; the home is not stored.
		if (!myFile.exists()) {
			// Can't proceed without a known config state, so report the
			// missing file and bail.
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				// close() is skipped if reading fails partway.
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				// A null result from an empty file, or an absent key, throws NullPointerException
				// into the catch below.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// The access setting must be either "ALL" or "OPS".
				if (!mainConfigRO.get("command_set_home").getAsString().equals("ALL")
						&& !mainConfigRO.get("command_set_home").getAsString().equals("OPS")) {
					if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
						_player.sendSystemMessage(Component.literal("/set-home command is not configured with ALL or OPS"), false);
				} else if (mainConfigRO.get("enable_commands").getAsBoolean()) {
					// Determine command access: "ALL" lets every player set
					// their home; "OPS" requires operator permission.
					if (mainConfigRO.get("command_set_home").getAsString().equals("ALL")) {
						// Record the current X, Y, Z coordinates into the
						// entity's persistent NBT data. These values are
						// later read by /go-home to teleport the entity
						// back to this exact position.
						entity.getPersistentData().putDouble("SpawnX", (entity.getX()));
						// Only position is stored; no dimension is recorded, so /go-home teleports
						// within the entity's current level.
						entity.getPersistentData().putDouble("SpawnY", (entity.getY()));
						entity.getPersistentData().putDouble("SpawnZ", (entity.getZ()));
						// The ALL and OPS branches send slightly different confirmation texts.
						if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
							_player.sendSystemMessage(Component.literal("You have set your home spawn.  Use /go-home to return here."),
									false);
					} else if (mainConfigRO.get("command_set_home").getAsString().equals("OPS")) {
						// Verify the executing entity holds OP permission
						// level 4 before allowing the home to be set.
						if ((hasEntityPermissionLevel(entity, 4) || (world.isClientSide()))) {
							// Record the current X, Y, Z coordinates into
							// the entity's persistent NBT data.
							entity.getPersistentData().putDouble("SpawnX", (entity.getX()));
							// Writes the same keys as the ALL branch, so either path overwrites
							// the previous home.
							entity.getPersistentData().putDouble("SpawnY", (entity.getY()));
							entity.getPersistentData().putDouble("SpawnZ", (entity.getZ()));
							if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
								_player.sendSystemMessage(Component.literal("You've set your home spawn.  Use /go-home to return here."),
										false);
						} else {
							// Entity doesn't have OP permission level —
							// deny the command and log the attempt.
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(
										Component.literal(entity.getDisplayName().getString() + ", You do not have access to that command!"),
										true);
							// The denial is logged with the entity's display name.
							TmtmcserverbasicsMod.LOGGER
									.info(entity.getDisplayName().getString() + ", You do not have access to that command!");
						}
					}
				} else {
					// enable_commands is false — inform the player that all
					// commands are disabled in the config.
					if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
						_player.sendSystemMessage(Component.literal("All commands are disabled in configuration"), false);
				}
			} catch (IOException | RuntimeException e) {
				// Failures print a stack trace only.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Checks whether the given entity holds at least the specified
	 * Minecraft permission level.
	 */
	private static boolean hasEntityPermissionLevel(Entity entity, int permissionLevel) {
		// Only players can pass the permission check.
		if (entity instanceof Player player) {
			switch (permissionLevel) {
			// Level 0 always returns true
			case 0 -> {
				return true;
			}
			case 1 -> {
				return player.permissions().hasPermission(Permissions.COMMANDS_MODERATOR);
			}
			case 2 -> {
				return player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
			}
			case 3 -> {
				return player.permissions().hasPermission(Permissions.COMMANDS_ADMIN);
			}
			default -> {
				return player.permissions().hasPermission(Permissions.COMMANDS_OWNER);
			}
			}
		}
		// Non-players always get false here.
		return false;
	}
}
