/*
 * Writes a default serverbasicsconfig.json into the game directory's config folder during common
 * setup, but only when the file is absent. An existing file is left untouched, so keys added to
 * the defaults here never reach a config that already exists. The defaults enable commands, the
 * welcome message and join handling, and give each command an access level of ALL or OPS that the
 * command procedures read back from this file.
 */
package net.mcreator.tmtmcserverbasics.procedures;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.annotation.Nullable;

import net.mcreator.tmtmcserverbasics.TmtmcserverbasicsMod;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;

@EventBusSubscriber
public class CreateSimpleConfigProcedure {
	/**
	 * Registered through the EventBusSubscriber annotation, so this runs when FMLCommonSetupEvent
	 * fires.
	 */
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		execute();
	}

	public static void execute() {
		execute(null);
	}

	/**
	 * The event parameter is never read; the public no-argument overload passes null.
	 */
	private static void execute(@Nullable Event event) {
		File myFile = new File("");
		JsonObject mainConfig = new JsonObject();
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig" + ".json");
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("serverbasicsconfig.json did not exist, created");
			try {
				// Creates the config directory first, since createNewFile fails when the parent is
				// missing. A failure here is only printed, and the write below is still attempted.
				myFile.getParentFile().mkdirs();
				myFile.createNewFile();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			mainConfig.addProperty("enable_commands", true);
			mainConfig.addProperty("enable_welcome_message", true);
			mainConfig.addProperty("enable_player_join", true);
			// Each command_ entry holds ALL or OPS; CmdWorldSpawnProcedure, for example, acts only
			// on OPS and refuses ALL.
			mainConfig.addProperty("command_commands", "OPS");
			mainConfig.addProperty("command_mod_commands", "ALL");
			mainConfig.addProperty("welcome_message", "Welcome to our server ");
			mainConfig.addProperty("command_day", "OPS");
			mainConfig.addProperty("command_day_lock", "OPS");
			mainConfig.addProperty("command_del_home", "ALL");
			mainConfig.addProperty("command_die", "ALL");
			mainConfig.addProperty("command_feedme", "OPS");
			mainConfig.addProperty("command_fly_on", "OPS");
			mainConfig.addProperty("command_fly_off", "OPS");
			mainConfig.addProperty("command_gma", "OPS");
			mainConfig.addProperty("command_gmc", "OPS");
			mainConfig.addProperty("command_gms", "OPS");
			mainConfig.addProperty("command_gmsp", "OPS");
			mainConfig.addProperty("command_getrules", "OPS");
			mainConfig.addProperty("command_god_off", "OPS");
			mainConfig.addProperty("command_god_on", "OPS");
			mainConfig.addProperty("command_go_home", "ALL");
			mainConfig.addProperty("command_healme", "OPS");
			mainConfig.addProperty("command_location", "ALL");
			mainConfig.addProperty("command_night", "OPS");
			mainConfig.addProperty("command_night_lock", "OPS");
			mainConfig.addProperty("command_rain_off", "OPS");
			mainConfig.addProperty("command_rain_on", "OPS");
			mainConfig.addProperty("command_random_tp", "ALL");
			mainConfig.addProperty("command_recycle", "ALL");
			mainConfig.addProperty("command_repair", "OPS");
			mainConfig.addProperty("command_resetrules", "OPS");
			mainConfig.addProperty("command_serverhelp", "OPS");
			mainConfig.addProperty("command_setrules", "OPS");
			mainConfig.addProperty("command_set_home", "ALL");
			mainConfig.addProperty("command_spawn", "ALL");
			mainConfig.addProperty("command_speedup", "OPS");
			mainConfig.addProperty("command_storm_off", "OPS");
			mainConfig.addProperty("command_storm_on", "OPS");
			mainConfig.addProperty("command_time_unlock", "OPS");
			mainConfig.addProperty("command_worldspawn", "OPS");
			// Pretty printing puts one key per line so the file is easy to edit by hand, and
			// JsonObject keeps the insertion order used above.
			Gson mainGSONBuilderVariable = new GsonBuilder().setPrettyPrinting().create();
			try {
				// FileWriter replaces the empty file created above with the full JSON text; if
				// that write fails, the empty file stays and later readers find no keys.
				FileWriter fileWriter = new FileWriter(myFile);
				fileWriter.write(mainGSONBuilderVariable.toJson(mainConfig));
				fileWriter.close();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		} else {
			TmtmcserverbasicsMod.LOGGER.info("config/serverbasicsconfig.json file is present, skipping.");
		}
	}
}
