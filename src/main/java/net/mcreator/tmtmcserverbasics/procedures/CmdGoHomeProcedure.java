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
 * Each call re-reads serverbasicsconfig.json from disk, so config edits apply to the next /go-home
 * without a restart.
 */
public class CmdGoHomeProcedure {
	/**
	 * MCreator Procedure
	 * 
	 * Teleports the issuing entity to the spot where /set-home was last used.
	 * Can be restricted to all players or to OPs only via the command_go_home
	 * config key, and is checked against "enable_commands" in
	 * serverbasicsconfig.json.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// The child starts with a separator and the parent ends with "/", so the path holds a
		// doubled separator; File normalises it on common platforms.
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig.json");
		// A missing file only logs to the server; the player gets no message and nothing is
		// teleported.
		if (!myFile.exists()) {
			// Can't proceed without a known config state, so report the
			// missing file and bail.
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read theserverbasicsconfig.json configuration file");
		} else {
			try {
				// The reader is closed only on the normal path; an IOException thrown while
				// reading skips close().
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					// Newlines are dropped while joining lines; JSON does not need them, but a
					// "//" comment would then swallow the rest of the file.
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				// Gson returns null for an empty file, and get() returns null for an absent key;
				// either case throws NullPointerException, which the catch below prints.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// The access setting must be either "ALL" or "OPS".
				if (!mainConfigRO.get("command_go_home").getAsString().equals("ALL")
						&& !mainConfigRO.get("command_go_home").getAsString().equals("OPS")) {
					// The mode check runs before enable_commands, so a bad mode is reported even
					// when all commands are disabled.
					if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
						_player.sendSystemMessage(Component.literal("/go-home command is not configured with ALL or OPS"), false);
				} else if (mainConfigRO.get("enable_commands").getAsBoolean()) {
					// Determine command access: "ALL" lets every player
					// teleport home; "OPS" requires operator permission.
					if (mainConfigRO.get("command_go_home").getAsString().equals("ALL")) {
						// Teleport to the home position stored previously
						// by /set-home. 99999 is a sentinel value meaning
						// home has not been set yet.
						if (entity.getPersistentData().getDoubleOr("SpawnX", 99999.0) != 99999.0) {
							{
								// SpawnX alone marks whether home is set; SpawnY and SpawnZ are
								// read unchecked and default to 0.0 if absent.
								Entity _ent = entity;
								double _x = entity.getPersistentData().getDoubleOr("SpawnX", 0.0);
								double _y = entity.getPersistentData().getDoubleOr("SpawnY", 0.0);
								double _z = entity.getPersistentData().getDoubleOr("SpawnZ", 0.0);
								// Moves the entity on the server; players also need the connection
								// update below, or their client keeps its old position.
								_ent.teleportTo(_x, _y, _z);
								// The current yaw and pitch are passed so the player keeps facing
								// the same way after the jump.
								if (_ent instanceof ServerPlayer _serverPlayer)
									_serverPlayer.connection.teleport(_x, _y, _z, _ent.getYRot(), _ent.getXRot());
							}
							if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
								_player.sendSystemMessage(Component.literal("Welcome back Home!"), false);
						} else {
							// Home hasn't been set for this entity yet.
							if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
								_player.sendSystemMessage(Component
										.literal("You need to first set your home spawn using the /set-home command."), false);
						}
					} else if (mainConfigRO.get("command_go_home").getAsString().equals("OPS")) {
						// Verify the executing entity holds OP permission
						// level 4 before allowing the teleport.
						if ((hasEntityPermissionLevel(entity, 4) || (world.isClientSide()))) {
							// With no SpawnX stored, getDoubleOr returns the 99999.0 sentinel, so
							// the player is told to set a home.
							if (entity.getPersistentData().getDoubleOr("SpawnX", 99999.0) != 99999.0) {
								// Same teleport logic as the "ALL" branch,
								// just gated behind the permission check.
								{
									Entity _ent = entity;
									double _x = entity.getPersistentData().getDoubleOr("SpawnX", 0.0);
									double _y = entity.getPersistentData().getDoubleOr("SpawnY", 0.0);
									double _z = entity.getPersistentData().getDoubleOr("SpawnZ", 0.0);
									_ent.teleportTo(_x, _y, _z);
									if (_ent instanceof ServerPlayer _serverPlayer)
										_serverPlayer.connection.teleport(_x, _y, _z, _ent.getYRot(), _ent.getXRot());
								}
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("Welcome back Home!"), false);
							} else {
								// Home hasn't been set for this entity yet.
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component
											.literal("You need to first set your home spawn using the /set-home command."), false);
							}
						} else {
							// Entity doesn't have OP permission level — deny
							// the command and log the attempt.
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(
										Component.literal(entity.getDisplayName().getString() + ", You do not have access to that command!"),
										true);
							// Denials are logged on every attempt, so repeated tries add one log
							// line each.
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
				// I/O failures and unusable configs only print a stack trace; the player receives no
				// reply.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Checks whether the given entity holds at least the specified
	 * Minecraft permission level.
	 */
	private static boolean hasEntityPermissionLevel(Entity entity, int permissionLevel) {
		// Non-player entities, such as command blocks running as an entity, never pass this check.
		if (entity instanceof Player player) {
			// Any level from 4 up falls to the default and needs owner permission; a negative
			// level also lands there.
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
		// A false result here can still be overridden by the caller's world.isClientSide() check.
		return false;
	}
}
