/*
 * Reads the mod's JSON configuration from the game directory on every call and uses it to decide
 * whether the calling entity is shown a short help text about gamerules. The "command_serverhelp"
 * value sets who may see it. "ALL" shows it to anyone. "OPS" shows it only when
 * hasEntityPermissionLevel passes at owner level or the world reports client side.
 * "enable_commands" must also be true. The help goes out as chat lines, followed by a clickable
 * link issued through a tellraw command; read, parse and lookup failures only print a stack trace.
 */
package net.mcreator.tmtmcserverbasics.procedures;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.mcreator.tmtmcserverbasics.TmtmcserverbasicsMod;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.fml.loading.FMLPaths;

public class ShowHelpProcedure {
	/**
	 * The world is consulted only for isClientSide in the OPS branch, while the entity both
	 * receives the messages and serves as the source of the tellraw command; a null entity returns
	 * at once with nothing logged.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;

		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// The two-argument constructor joins parent and child, and File's normalisation collapses
		// the doubled separator, giving <game dir>/config/serverbasicsconfig.json.
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig.json");
		// A missing file is only logged; the player receives no message at all.
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				// Lines are joined without their line breaks, which JSON tolerates because
				// newlines between tokens are only whitespace.
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				// Malformed JSON makes Gson throw JsonSyntaxException, a RuntimeException, so it
				// lands in the catch below.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// Only "ALL" or "OPS" lets anything run; any other value gets a notice. A missing
				// key makes get() return null and the getAsString call throws, which the catch
				// below prints.
				if (mainConfigRO.get("command_serverhelp").getAsString().equals("ALL") || mainConfigRO.get("command_serverhelp").getAsString().equals("OPS")) {
					// The global switch is checked after the per-command value, so with
					// "enable_commands" false both ALL and OPS end in the disabled notice; a
					// missing key throws here.
					if (mainConfigRO.get("enable_commands").getAsBoolean()) {
						if (mainConfigRO.get("command_serverhelp").getAsString().equals("ALL")) {
							if (entity instanceof Player _player)
								_player.closeContainer();
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal((entity.getDisplayName().getString() + ", for current gamerule settings, type in /getrules")), false);
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal((" ")), false);
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal("For TmTmc-ServerBasics in-game commands, type in \u00A7e/commands"), false);
							if (entity instanceof ServerPlayer _player)
								_player.sendSystemMessage(Component.literal("Online Gamerule Help: "), false);
							{
								// The link goes through tellraw because its JSON carries a click
								// event. The command source has OWNER permissions and the entity's
								// position and level, so it runs whatever the player's own rank
								// is. @p picks the player nearest that position, so a player
								// caller gets the link itself at distance zero.
								Entity ent = entity;
								if (!ent.level().isClientSide() && ent.level().getServer() != null) {
									ent.level().getServer().getCommands()
											.performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, ent.position(), ent.getRotationVector(), ent.level() instanceof ServerLevel _level ? _level : null,
													LevelBasedPermissionSet.OWNER, ent.getName().getString(), ent.getDisplayName(), ent.level().getServer(), ent),
													"/tellraw @p [\"\",{\"text\":\"https://minecraft.gamepedia.com/Commands/gamerule\",\"color\":\"blue\",\"bold\":false,\"underlined\":true,\"clickEvent\":{\"action\":\"open_url\",\"value\":\"https://nodecraft.com/support/games/minecraft/using-gamerules-in-minecraft\"}}] ");
								}
							}
						} else if (mainConfigRO.get("command_serverhelp").getAsString().equals("OPS")) {
							// Level 4 falls to the default branch of hasEntityPermissionLevel,
							// which means COMMANDS_OWNER is required.
							if (hasEntityPermissionLevel(entity, 4) || world.isClientSide()) {
								if (entity instanceof Player _player)
									_player.closeContainer();
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal((entity.getDisplayName().getString() + ", for current gamerule settings, type in /getrules")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal((" ")), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("For TmTmc-ServerBasics in-game commands, type in /commands"), false);
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal("Online Gamerule Help: "), false);
								{
									Entity ent = entity;
									if (!ent.level().isClientSide() && ent.level().getServer() != null) {
										ent.level().getServer().getCommands()
												.performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, ent.position(), ent.getRotationVector(), ent.level() instanceof ServerLevel _level ? _level : null,
														LevelBasedPermissionSet.OWNER, ent.getName().getString(), ent.getDisplayName(), ent.level().getServer(), ent),
														"/tellraw @p [\"\",{\"text\":\"https://minecraft.gamepedia.com/Commands/gamerule\",\"color\":\"blue\",\"bold\":false,\"underlined\":true,\"clickEvent\":{\"action\":\"open_url\",\"value\":\"https://nodecraft.com/support/games/minecraft/using-gamerules-in-minecraft\"}}] ");
									}
								}
							} else {
								// The denial goes to the action bar and is also logged with the
								// player's display name.
								if (entity instanceof ServerPlayer _player)
									_player.sendSystemMessage(Component.literal((entity.getDisplayName().getString() + ", You do not have access to that command!")), true);
								TmtmcserverbasicsMod.LOGGER.info(entity.getDisplayName().getString() + ", You do not have access to that command!");
							}
						}
					} else if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(Component.literal("All commands are disabled in configuration"), false);
				} else {
					// Any other value lands here, including "all" in lower case, because equals is
					// case-sensitive.
					if (entity instanceof ServerPlayer _player)
						_player.sendSystemMessage(Component.literal("/serverhelp command is not configured with ALL or OPS"), false);
				}
			} catch (IOException | RuntimeException e) {
				// I/O errors, missing keys, wrong value types and bad JSON all end here with only
				// a printed stack trace; the player sees nothing.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps a level number onto the permission constants: 0 always passes, and any value above 3 or
	 * below 0 requires COMMANDS_OWNER. Non-player entities always get false, so in OPS mode they
	 * are refused unless the world reports client side.
	 */
	private static boolean hasEntityPermissionLevel(Entity entity, int level) {
		if (entity instanceof Player _plr) {
			return switch (level) {
				case 0 -> true;
				case 1 -> _plr.permissions().hasPermission(Permissions.COMMANDS_MODERATOR);
				case 2 -> _plr.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
				case 3 -> _plr.permissions().hasPermission(Permissions.COMMANDS_ADMIN);
				default -> _plr.permissions().hasPermission(Permissions.COMMANDS_OWNER);
			};
		}
		return false;
	}
}
