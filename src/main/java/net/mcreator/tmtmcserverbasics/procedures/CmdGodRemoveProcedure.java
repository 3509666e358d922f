package net.mcreator.tmtmcserverbasics.procedures;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.mcreator.tmtmcserverbasics.TmtmcserverbasicsMod;
import net.mcreator.tmtmcserverbasics.network.TmtmcserverbasicsModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Same config gate as the other procedures; only the action and the config key differ.
 */
public class CmdGodRemoveProcedure {
	/**
	 * MCreator Procedure
	 * 
	 * Disables invulnerability ("god mode") for the issuing entity.
	 * Access is controlled by the command_god_off config key — "ALL" for
	 * every player, "OPS" for operators only. In the "OPS" case the change
	 * fires 20 ticks later via the server work queue.
	 * Also checked against "enable_commands" in serverbasicsconfig.json.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// The doubled separator between "/config/" and File.separator is tolerated by File.
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig.json");
		if (!myFile.exists()) {
			// Can't proceed without a known config state, so report the
			// missing file and bail.
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				// close() is skipped if readLine throws, leaving the file handle to garbage
				// collection.
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				// An empty file makes mainConfigRO null, and a missing "command_god_off" or
				// "enable_commands" key throws a NullPointerException that the catch below prints.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// The access setting must be either "ALL" or "OPS".
				if (!mainConfigRO.get("command_god_off").getAsString().equals("ALL")
						&& !mainConfigRO.get("command_god_off").getAsString().equals("OPS")) {
					if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
						_player.sendSystemMessage(Component.literal("/god-off command is not configured with ALL or OPS"), false);
				} else if (mainConfigRO.get("enable_commands").getAsBoolean()) {
					// Logged on every successful read, so each use of the command adds a server
					// log line.
					TmtmcserverbasicsMod.LOGGER.info("Configuraton File Located and Read for Command");
					// Determine command access: "ALL" lets every player
					// use it; "OPS" requires operator permission.
					if (mainConfigRO.get("command_god_off").getAsString().equals("ALL")) {
						// Disable invulnerability both at the data level
						// (TmtmcserverbasicsModVariables.Invulnerable flag)
						// and at the entity ability level.
						TmtmcserverbasicsModVariables.Invulnerable = false;
						// Only players have abilities; other entities only get the shared flag
						// cleared.
						if (entity instanceof Player _player) {
							_player.getAbilities().invulnerable = false;
							// Sends the changed abilities to the client so it stops treating the
							// player as invulnerable.
							_player.onUpdateAbilities();
						}
						if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
							_player.sendSystemMessage(Component.literal("You are now vulnerable!"), false);
					} else if (mainConfigRO.get("command_god_off").getAsString().equals("OPS")) {
						// Verify the executing entity holds OP permission
						// level 4 before allowing the command.
						if ((hasEntityPermissionLevel(entity, 4) || (world.isClientSide()))) {
							// Schedule the actual work 20 ticks in the future.
							TmtmcserverbasicsMod.queueServerWork(20, () -> {
								// Runs 20 ticks later, so the entity may have died or logged off;
								// the instanceof checks still act on the captured reference.
								TmtmcserverbasicsModVariables.Invulnerable = false;
								if (entity instanceof Player _player) {
									_player.getAbilities().invulnerable = false;
									_player.onUpdateAbilities();
								}
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("You are now vulnerable!"), false);
							});
						} else {
							// Entity doesn't have OP permission level —
							// deny the command and log the attempt.
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(
										Component.literal(entity.getDisplayName().getString() + ", You do not have access to that command!"),
										true);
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
				// Only the stack trace is printed; the caller gets no chat reply on a read failure
				// or an unusable config.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Checks whether the given entity holds at least the specified
	 * Minecraft permission level.
	 */
	private static boolean hasEntityPermissionLevel(Entity entity, int permissionLevel) {
		// Only Player instances can pass; any other entity gets false regardless of level.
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
		// The caller also allows client-side worlds, so false does not always deny.
		return false;
	}
}
