/*
 * Handles the /worldspawn command. Each call reads serverbasicsconfig.json from the game
 * directory's config folder and checks command_worldspawn and enable_commands. The spawn moves to
 * the given coordinates only when the setting is OPS, commands are enabled and the caller holds
 * owner-level command permission. Every other outcome sends the player a chat or action-bar
 * message, and any read or parse failure is printed and leaves the spawn unchanged.
 */
package net.mcreator.tmtmcserverbasics.procedures;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.mcreator.tmtmcserverbasics.TmtmcserverbasicsMod;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.WritableLevelData;
import net.neoforged.fml.loading.FMLPaths;

public class CmdWorldSpawnProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// Resolves to serverbasicsconfig.json inside the game directory's config folder, the same
		// file CreateSimpleConfigProcedure writes its defaults to.
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig.json");
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the" + "serverbasicsconfig.json configuration file");
		} else {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// Any value other than exactly ALL or OPS, including a different case such as ops,
				// falls through to the not-configured message at the end.
				if (mainConfigRO.get("command_worldspawn").getAsString().equals("ALL") || mainConfigRO.get("command_worldspawn").getAsString().equals("OPS")) {
					if (!mainConfigRO.get("enable_commands").getAsBoolean()) {
						if (entity instanceof Player _player && !_player.level().isClientSide())
							_player.displayClientMessage(Component.literal("All commands are disabled in configuration"), false);
					} else if (mainConfigRO.get("command_worldspawn").getAsString().equals("ALL")) {
						// A value of ALL is refused rather than opening the command to everyone,
						// so only OPS can ever reach the spawn change.
						if (entity instanceof Player _player && !_player.level().isClientSide())
							_player.displayClientMessage(Component.literal("/worldspawn command is not available for all users"), false);
					} else if (mainConfigRO.get("command_worldspawn").getAsString().equals("OPS")) {
						// Callers that are not players also fail this test; they get no message
						// and are only logged.
						if (!(entity instanceof Player _plr && _plr.permissions().hasPermission(Permissions.COMMANDS_OWNER))) {
							if (entity instanceof Player _player && !_player.level().isClientSide())
								_player.displayClientMessage(Component.literal(entity.getDisplayName().getString() + ", You do not have access to that command!"), true);
							TmtmcserverbasicsMod.LOGGER.info(entity.getDisplayName().getString() + ", You do not have access to that command!");
						} else {
							// BlockPos.containing floors each coordinate, so x=10.7, y=64.0,
							// z=-3.2 sets the spawn to 10 64 -4, with both angles 0 and the
							// dimension fixed to the overworld. If the level data is not writable
							// nothing changes, but the message below is still sent.
							if ((world.getLevelData()) instanceof WritableLevelData levelData)
								levelData.setSpawn(LevelData.RespawnData.of(Level.OVERWORLD, BlockPos.containing(x, y, z), 0, 0));
							// The position is read back from the level data, so the message shows
							// the spawn actually stored.
							if (entity instanceof Player _player && !_player.level().isClientSide())
								_player.displayClientMessage(Component.literal(("Global Spawn has been set to: " + (world.getLevelData().getRespawnData().pos().getX()) + " " + (world.getLevelData().getRespawnData().pos().getY()) + " "
										+ (world.getLevelData().getRespawnData().pos().getZ()))), false);
						}
					}
				} else {
					if (entity instanceof Player _player && !_player.level().isClientSide())
						_player.displayClientMessage(Component.literal("/worldspawn command is not configured for OPS"), false);
				}
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}
