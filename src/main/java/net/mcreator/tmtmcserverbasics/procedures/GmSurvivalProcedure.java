/*
 * Moves the calling entity into survival mode, subject to serverbasicsconfig.json, which is opened
 * and parsed afresh each time execute runs. The command_gms value must be ALL or OPS and
 * enable_commands must be true before anything changes. Under OPS the caller also needs the owner
 * tier checked by hasEntityPermissionLevel, unless the world is client-side. On success the
 * persistent mode flags mark survival only, and a server player is switched and told so.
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

public class GmSurvivalProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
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
					// readLine drops line endings and the lines are concatenated directly; JSON
					// still parses because line breaks only ever sit between tokens.
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// If a key is missing, get() returns null and getAsString() throws
				// NullPointerException, which the catch below prints. The ALL and OPS match
				// is case-sensitive.
				if (!mainConfigRO.get("command_gms").getAsString().equals("ALL") && !mainConfigRO.get("command_gms").getAsString().equals("OPS")) {
					// Reached for any other value, including lower-case ones, even when
					// enable_commands is false, since that key is read only after this test.
					if (entity instanceof ServerPlayer _serverPlayer) {
						_serverPlayer.sendSystemMessage(Component.literal(("/gms command is not configured with ALL or OPS")), false);
					}
				} else if (mainConfigRO.get("enable_commands").getAsBoolean()) {
					if (mainConfigRO.get("command_gms").getAsString().equals("ALL")) {
						entity.getPersistentData().putBoolean("inAdventureMode", (false));
						entity.getPersistentData().putBoolean("inCreativeMode", (false));
						// Only inSurvivalMode is set true; the other three are cleared so the
						// flags agree with the mode being applied.
						entity.getPersistentData().putBoolean("inSurvivalMode", (true));
						entity.getPersistentData().putBoolean("inSpectatorMode", (false));
						if ((entity instanceof ServerPlayer _ent))
							_ent.setGameMode(GameType.SURVIVAL);
						if (entity instanceof ServerPlayer _serverPlayer) {
							_serverPlayer.sendSystemMessage(Component.literal(("Set game mode to Survival")), false);
						}
					} else if (mainConfigRO.get("command_gms").getAsString().equals("OPS")) {
						// hasEntityPermissionLevel with 4 takes its default branch, so only
						// owner-level players pass; non-player entities pass only through the
						// client-side world test.
						if (hasEntityPermissionLevel(entity, 4) || (world.isClientSide())) {
							entity.getPersistentData().putBoolean("inAdventureMode", (false));
							entity.getPersistentData().putBoolean("inCreativeMode", (false));
							entity.getPersistentData().putBoolean("inSurvivalMode", (true));
							entity.getPersistentData().putBoolean("inSpectatorMode", (false));
							if ((entity instanceof ServerPlayer _ent))
								_ent.setGameMode(GameType.SURVIVAL);
							if (entity instanceof ServerPlayer _serverPlayer) {
								_serverPlayer.sendSystemMessage(Component.literal(("Set game mode to Survival")), false);
							}
						} else {
							if (entity instanceof ServerPlayer _serverPlayer) {
								// The refusal goes to the action bar because overlay is true, and
								// the server log records it too.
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
				// Catches read errors, malformed JSON, a null result from an empty file and
				// missing keys alike; each is printed and execute returns.
				e.printStackTrace();
			}
		}

	}

	/**
	 * Levels 0 to 3 map to true and to the moderator, gamemaster and admin permissions; 4 or any
	 * other value checks owner, and non-players always get false.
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
