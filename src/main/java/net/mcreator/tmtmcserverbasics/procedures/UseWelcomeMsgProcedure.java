/*
 * Greets each player on login with a message taken from serverbasicsconfig.json in the game
 * directory's config folder. The login handler and the public two-argument entry both lead to one
 * private method, the latter passing a null event. If the file is missing, the failure is logged
 * and owner-level players are told to delete the file and restart. Otherwise the configured text
 * followed by the display name is sent when enable_welcome_message is true, and a disabled notice
 * is logged when it is false.
 */
package net.mcreator.tmtmcserverbasics.procedures;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

import net.mcreator.tmtmcserverbasics.TmtmcserverbasicsMod;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber
public class UseWelcomeMsgProcedure {
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		// The player's own level is passed as the world, so the client-side check below reflects
		// that level.
		execute(event, event.getEntity().level(), event.getEntity());
	}

	public static void execute(LevelAccessor world, Entity entity) {
		// The body never reads the event, so passing null changes nothing.
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		JsonObject mainConfigRO = new JsonObject();
		File myFile = new File("");
		myFile = new File((FMLPaths.GAMEDIR.get().toString() + "/config/"), File.separator + "serverbasicsconfig.json");
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
			// The warning goes only to owner-level players, since level 4 checks COMMANDS_OWNER in
			// the helper below, and others join with no message.
			if (hasEntityPermissionLevel(entity, 4) || world.isClientSide()) {
				if (entity instanceof ServerPlayer _player)
					_player.sendSystemMessage(Component.literal(("Unable to locate/read the configuration file.")), false);
				if (entity instanceof ServerPlayer _player)
					_player.sendSystemMessage(Component.literal(("Exit game, delete the serverbasicsconfig.json file and restart.")), false);
			}
		} else {
			{
				try {
					BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
					StringBuilder jsonstringbuilder = new StringBuilder();
					String line;
					while ((line = bufferedReader.readLine()) != null) {
						jsonstringbuilder.append(line);
					}
					bufferedReader.close();
					// An empty file yields null, and then the lookup below throws
					// NullPointerException, which the catch below prints, so the login goes on.
					mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
					// A missing enable_welcome_message key throws from get into the catch below. A
					// non-boolean string such as "yes" is read as false.
					if (mainConfigRO.get("enable_welcome_message").getAsBoolean()) {
						// The text is joined to the name with no space added, so "Welcome, " and a
						// player shown as P1 give "Welcome, P1". A missing welcome_message key
						// throws into the catch.
						if (entity instanceof ServerPlayer _player)
							_player.sendSystemMessage((Component.literal((mainConfigRO.get("welcome_message").getAsString() + entity.getDisplayName().getString()))), false);
					} else {
						TmtmcserverbasicsMod.LOGGER.info("Welcome Message is disabled in serverbasicsconfig.json");
					}
				} catch (IOException | RuntimeException e) {
					// Printed to standard error, not to the mod logger.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same mapping as in the command-list procedure: non-players get false, level 0 allows all
	 * players, and any level above 3 checks owner.
	 */
	private static boolean hasEntityPermissionLevel(Entity entity, int level) {
		if (entity instanceof Player _player) {
			return switch (level) {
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
