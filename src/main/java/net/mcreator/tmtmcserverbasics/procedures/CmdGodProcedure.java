/*
 * Turns on protection for the caller, gated by serverbasicsconfig.json, which execute rereads and
 * parses on each call. The command_god_on value picks ALL or OPS, and enable_commands must be
 * true. Protection sets an Invulnerable flag in the entity's persistent data and the player's
 * invulnerable ability, then reports back. In OPS mode the owner check runs at once, but the
 * changes run later through TmtmcserverbasicsMod.queueServerWork.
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

/**
 * Handles the /god-on command. The OPS branch acts after a delay.
 */
public class CmdGodProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// Resolves to <game dir>/config/serverbasicsconfig.json; a missing file only logs.
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig.json");
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null)
					jsonstringbuilder.append(line);
				bufferedReader.close();
				// Missing keys or bad JSON throw into the catch below.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// An exact ALL or OPS is required; other values, including lowercase ones, get the
				// not-configured message.
				if (mainConfigRO.get("command_god_on").getAsString().equals("ALL") || mainConfigRO.get("command_god_on").getAsString().equals("OPS")) {
					if (mainConfigRO.get("enable_commands").getAsBoolean()) {
						if (mainConfigRO.get("command_god_on").getAsString().equals("ALL")) {
							// ALL mode tags the entity's own persistent data immediately. The OPS
							// branch does the same only after a delay.
							entity.getPersistentData().putBoolean("Invulnerable", true);
							if (entity instanceof Player _plr0) {
								_plr0.getAbilities().invulnerable = true;
								// Pushes the changed invulnerable ability so it takes effect for
								// the player.
								_plr0.onUpdateAbilities();
							}
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal("Switched to protection mode"), false);
						} else if (mainConfigRO.get("command_god_on").getAsString().equals("OPS")) {
							// Level 4 falls to the default case, so owner rights are required; a
							// non-player on the server is always denied.
							if (!hasEntityPermissionLevel(entity, 4) && !world.isClientSide()) {
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal(entity.getDisplayName().getString() + ", You do not have access to that command!"), true);
								TmtmcserverbasicsMod.LOGGER.info(entity.getDisplayName().getString() + ", You do not have access to that command!");
							} else {
								// The lambda holds the entity from this call, so the later write
								// targets that same object. Config and permission are not checked
								// again when it runs.
								TmtmcserverbasicsMod.queueServerWork(20, () -> {
									entity.getPersistentData().putBoolean("Invulnerable", true);
									if (entity instanceof Player _plr1) {
										_plr1.getAbilities().invulnerable = true;
										_plr1.onUpdateAbilities();
									}
									// The confirmation is sent only when the queued work runs, not
									// when the command is issued.
									if (entity instanceof ServerPlayer _player)
										_player.sendSystemMessage(Component.literal("Switched to protection mode"), false);
								});
							}
						}
					} else {
						if (entity instanceof ServerPlayer _player)
							_player.sendSystemMessage(Component.literal("All commands are disabled in configuration"), false);
					}
				} else {
					if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(Component.literal("/god-on command is not configured with ALL or OPS"), false);
				}
			} catch (IOException | RuntimeException e) {
				// Bad JSON, missing keys or I/O errors are printed here, and the player gets no
				// reply.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 0 always passes, 1 to 3 check moderator, gamemaster and admin, and any other level checks
	 * owner.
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
