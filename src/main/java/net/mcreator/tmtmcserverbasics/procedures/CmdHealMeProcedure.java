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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Same config gate as the other procedures, keyed by command_healme.
 */
public class CmdHealMeProcedure {
	/**
	 * MCreator Procedure
	 * 
	 * Sets the issuing entity's health to 25.
	 * Access is controlled by the command_healme config key — "ALL" lets
	 * every player heal themselves; "OPS" requires operator permission.
	 * Also checked against "enable_commands" in serverbasicsconfig.json.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// The path is rebuilt on every call; the earlier new File("") is never used.
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig.json");
		// Without the file the command silently does nothing for the player apart from a server
		// log line.
		if (!myFile.exists()) {
			// Can't proceed without a known config state, so report the
			// missing file and bail.
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				// The reader leaks if readLine throws, because close() sits outside a finally
				// block.
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				// A null result or absent key raises NullPointerException, which the catch below
				// prints.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// The access setting must be either "ALL" or "OPS".
				if (!mainConfigRO.get("command_healme").getAsString().equals("ALL")
						&& !mainConfigRO.get("command_healme").getAsString().equals("OPS")) {
					// A misconfigured mode is reported before enable_commands is checked.
					if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
						_player.sendSystemMessage(Component.literal("/healme command is not configured with ALL or OPS"), false);
				} else if (mainConfigRO.get("enable_commands").getAsBoolean()) {
					// Determine command access: "ALL" lets every player
					// use it; "OPS" requires operator permission.
					if (mainConfigRO.get("command_healme").getAsString().equals("ALL")) {
						// Set health to 25.
						if (entity instanceof LivingEntity _entity)
							_entity.setHealth(25);
						// The reply is sent even when the entity is not a LivingEntity and no
						// health was changed.
						if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
							_player.sendSystemMessage(Component.literal("You have been healed"), false);
					} else if (mainConfigRO.get("command_healme").getAsString().equals("OPS")) {
						// Verify the executing entity holds OP permission
						// level 4 before allowing the heal.
						if ((hasEntityPermissionLevel(entity, 4) || (world.isClientSide()))) {
							// Set health to 25.
							if (entity instanceof LivingEntity _entity)
								_entity.setHealth(25);
							// Heal is a flat set to 25, so a player with higher current health is
							// lowered to 25.
							if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
								_player.sendSystemMessage(Component.literal("You have been healed"), false);
						} else {
							// Entity doesn't have OP permission level —
							// deny the command and log the attempt.
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(
										Component.literal(entity.getDisplayName().getString() + ", You do not have access to that command!"),
										true);
							// The denial message appears in the action bar (overlay true) and is
							// also written to the log.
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
				// Read errors reach only the console.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Checks whether the given entity holds at least the specified
	 * Minecraft permission level.
	 */
	private static boolean hasEntityPermissionLevel(Entity entity, int permissionLevel) {
		// Permission checks require a Player; everything else returns false.
		if (entity instanceof Player player) {
			// Callers pass 4, which reaches default and requires owner permission.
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
		// Non-player entities fall through to false here.
		return false;
	}
}
