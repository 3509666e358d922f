/*
 * Kills the calling entity on request, gated by a JSON config file that is read again on every
 * call. execute builds the path <game dir>/config/serverbasicsconfig.json and parses it with Gson.
 * It then checks the command_die mode and the enable_commands switch before dealing damage. In ALL
 * mode anyone may use it, while OPS mode first asks hasEntityPermissionLevel for owner rights.
 * Each outcome ends in a chat message to a ServerPlayer, a log line, or a printed stack trace, and
 * nothing is kept between calls.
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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.fml.loading.FMLPaths;

public class CmdDieProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig.json");
		// A missing file is only logged; the caller gets no chat message.
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				// Lines are joined without separators, which Gson still parses because line breaks
				// between JSON tokens are only whitespace.
				while ((line = bufferedReader.readLine()) != null)
					jsonstringbuilder.append(line);
				bufferedReader.close();
				// Every get(...) below throws NullPointerException when its key is absent. The catch
				// below prints a missing key or bad JSON like a read error.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// The match is exact and case-sensitive, so a value such as "all" or "Ops" takes
				// the last else and gets the not-configured message.
				if (mainConfigRO.get("command_die").getAsString().equals("ALL") || mainConfigRO.get("command_die").getAsString().equals("OPS")) {
					if (mainConfigRO.get("enable_commands").getAsBoolean()) {
						TmtmcserverbasicsMod.LOGGER.info("Configuration File Located and Read for Command Access");
						if (mainConfigRO.get("command_die").getAsString().equals("ALL")) {
							{
								Entity _ent = entity;
								// Damage is dealt only in a ServerLevel; 20 points equals a
								// player's default maximum health of 20.
								if (_ent.level() instanceof ServerLevel _serverLevel)
									_ent.hurtServer(_serverLevel, new DamageSource(world.holderOrThrow(DamageTypes.CRAMMING)), 20);
							}
							// The success text depends on the state after the hit, so a caller who
							// survives it gets no message.
							if (entity instanceof ServerPlayer _player && _player.isDeadOrDying())
								_player.sendSystemMessage(Component.literal("Death by choice!  Better luck next time!"), false);
						} else if (mainConfigRO.get("command_die").getAsString().equals("OPS")) {
							// Level 4 reaches the default case, so OPS mode needs the owner
							// permission. A non-player on the server is always denied, since the
							// check returns false for it.
							if (!hasEntityPermissionLevel(entity, 4) && !world.isClientSide()) {
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(entity.getDisplayName().getString() + ", You do not have access to that command!"), true);
								TmtmcserverbasicsMod.LOGGER.info(entity.getDisplayName().getString() + ", You do not have access to that command!");
							} else {
								{
									Entity _ent = entity;
									if (_ent.level() instanceof ServerLevel _serverLevel)
										_ent.hurtServer(_serverLevel, new DamageSource(world.holderOrThrow(DamageTypes.CRAMMING)), 20);
								}
								if (entity instanceof ServerPlayer _player && _player.isDeadOrDying())
									_player.sendSystemMessage(Component.literal("Death by choice!  Better luck next time!"), false);
							}
						}
					} else {
						if (entity instanceof ServerPlayer _player)
							_player.sendSystemMessage(Component.literal("All commands are disabled in configuration"), false);
					}
				} else {
					if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(Component.literal("/die command is not configured with ALL or OPS"), false);
				}
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps 0 to always allowed and 1, 2 and 3 to moderator, gamemaster and admin; any other value,
	 * such as 4 or -1, checks owner.
	 */
	private static boolean hasEntityPermissionLevel(Entity entity, int permissionLevel) {
		if (entity instanceof Player player) {
			return switch (permissionLevel) {
				case 0 -> true;
				case 1 -> player.permissions().hasPermission((Permissions.COMMANDS_MODERATOR));
				case 2 -> player.permissions().hasPermission((Permissions.COMMANDS_GAMEMASTER));
				case 3 -> player.permissions().hasPermission((Permissions.COMMANDS_ADMIN));
				default -> player.permissions().hasPermission((Permissions.COMMANDS_OWNER));
			};
		}
		return false;
	}
}
