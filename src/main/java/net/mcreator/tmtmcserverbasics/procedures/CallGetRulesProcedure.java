/*
 * Answers a caller's request for the current gamerule settings, gated by serverbasicsconfig.json
 * in the game directory's config folder. The file is read and parsed again on every call. Its
 * command_getrules value ("ALL" or "OPS") and its enable_commands flag then decide whether the
 * caller gets the listing, a denial, or a configuration notice. The listing is a blank line, a
 * header, and one coloured TRUE or FALSE chat line per boolean gamerule. After that,
 * CallGetRules2Procedure receives the same world and entity. The private permission helper is used
 * only for the "OPS" gate.
 */
package net.mcreator.tmtmcserverbasics.procedures;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.mcreator.tmtmcserverbasics.TmtmcserverbasicsMod;
import net.mcreator.tmtmcserverbasics.init.TmtmcserverbasicsModGameRules;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Holds no state between calls. Because each call rereads the config, edits to the JSON file take
 * effect on the next call without a restart.
 */
public class CallGetRulesProcedure {
	/**
	 * The entity is the caller and the only receiver of chat output. The world supplies the
	 * gamerule values and the client-side bypass in the "OPS" gate. A null entity returns before
	 * the config file is touched, so nothing is logged or sent.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		File myFile = new File("");
		JsonObject mainConfigRO = new JsonObject();
		// The parent is the game directory plus "/config/", and the child is the file name, so the
		// path points at serverbasicsconfig.json inside that config folder.
		myFile = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "serverbasicsconfig.json");
		// A missing file is only written to the server log. The caller gets no chat message and no
		// listing.
		if (!myFile.exists()) {
			TmtmcserverbasicsMod.LOGGER.info("Unable to locate or read the serverbasicsconfig.json configuration file");
		} else {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				// Lines are joined without separators. JSON does not allow raw newlines inside
				// strings, so dropping them only removes whitespace between tokens and the parse
				// result is unchanged.
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				// Text that is not valid JSON makes Gson throw JsonSyntaxException. That is a
				// RuntimeException, so the catch at the end takes over and no message reaches the
				// caller.
				mainConfigRO = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// Both keys must exist. JsonObject.get returns null for an absent key, so the
				// following getAsString or getAsBoolean throws and the catch handles it. The match
				// is case-sensitive, so "all" or "ops" fall through to the "not configured"
				// message. The mode is checked before enable_commands. For example, with
				// command_getrules set to "NONE" and enable_commands false, the caller sees the
				// "not configured" message, not the disabled notice.
				if ((mainConfigRO.get("command_getrules").getAsString()).equals("ALL") || (mainConfigRO.get("command_getrules").getAsString()).equals("OPS")) {
					// Consulted only after the mode passed. A false value sends the disabled
					// notice in both the "ALL" and "OPS" modes.
					if (mainConfigRO.get("enable_commands").getAsBoolean()) {
						if ((mainConfigRO.get("command_getrules").getAsString()).equals("ALL")) {
							// Only the "ALL" branch logs that the command ran. The "OPS" branch
							// logs only refusals. The log line is written even when the caller is
							// not a ServerPlayer and so receives no chat output.
							TmtmcserverbasicsMod.LOGGER.info((entity.getDisplayName().getString()) + " §eExecuted the /getrules command");
							// The blank line and the header come first, whatever the value of the
							// first rule. A world that is not a ServerLevel counts every rule as
							// false, so the FALSE line is printed instead.
							if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
								_player.sendSystemMessage(Component.literal(" "), false);
							if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
								_player.sendSystemMessage(Component.literal("§e--Current Gamerule Settings--"), false);
							// Every rule uses this pattern. The ServerLevel lookup yields a
							// Boolean that is compared with true, and the result picks the green
							// (§2) TRUE line or the yellow (§e) FALSE line. Output reaches only a
							// ServerPlayer whose level is server side, so any other entity sees
							// nothing. The rules are sent in the fixed order written here, one
							// message per rule.
							if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.ADVANCE_TIME) : false) == true) {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("advance_time is §2TRUE"), false);
							} else {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("advance_time is §eFALSE"), false);
							}
							if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.ADVANCE_WEATHER) : false) == true) {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("advance_weather is §2TRUE"), false);
							} else {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("advance_weather is §eFALSE"), false);
							}
							if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.ALLOW_ENTERING_NETHER_USING_PORTALS) : false) == true) {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("allow_entering_nether_using_portals is §2TRUE"), false);
							} else {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("allow_entering_nether_using_portals is §eFALSE"), false);
							}
							if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.BLOCK_DROPS) : false) == true) {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("block_drops is §2TRUE"), false);
							} else {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("block_drops is §eFALSE"), false);
							}
							if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.BLOCK_EXPLOSION_DROP_DECAY) : false) == true) {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("block_explosion_drop_decay is §2TRUE"), false);
							} else {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("block_explosion_drop_decay is §eFALSE"), false);
							}
							// This rule and the next two come from this mod's
							// TmtmcserverbasicsModGameRules and are read through get(). Their
							// lines carry a yellow "tmtmcserverbasics:" prefix, with the rule name
							// switched back to white by §f.
							if ((world instanceof ServerLevel _level ? _level.getGameRules().get(TmtmcserverbasicsModGameRules.BREAK_MORE_DIRTS.get()) : false) == true) {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("§etmtmcserverbasics:§fbreak_more_dirts is §2TRUE"), false);
							} else {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("§etmtmcserverbasics:§fbreak_more_dirts is §eFALSE"), false);
							}
							if ((world instanceof ServerLevel _level ? _level.getGameRules().get(TmtmcserverbasicsModGameRules.BREAK_MORE_DIORITES.get()) : false) == true) {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("§etmtmcserverbasics:§fbreak_more_diorites is §2TRUE"), false);
							} else {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("§etmtmcserverbasics:§fbreak_more_diorites is §eFALSE"), false);
							}
							if ((world instanceof ServerLevel _level ? _level.getGameRules().get(TmtmcserverbasicsModGameRules.BREAK_MORE_STONES.get()) : false) == true) {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("§etmtmcserverbasics:§fbreak_more_stones is §2TRUE"), false);
							} else {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("§etmtmcserverbasics:§fbreak_more_stones is §eFALSE"), false);
							}
							if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.COMMAND_BLOCK_OUTPUT) : false) == true) {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("command_block_output is §2TRUE"), false);
							} else {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("command_block_output is §eFALSE"), false);
							}
							if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.COMMAND_BLOCKS_WORK) : false) == true) {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("command_blocks_work is §2TRUE"), false);
							} else {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("command_blocks_work is §eFALSE"), false);
							}
							if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.DROWNING_DAMAGE) : false) == true) {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("drowning_damage is §2TRUE"), false);
							} else {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("drowning_damage is §eFALSE"), false);
							}
							if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.ELYTRA_MOVEMENT_CHECK) : false) == true) {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("elytra_movement_check is §2TRUE"), false);
							} else {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("elytra_movement_check is §eFALSE"), false);
							}
							if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.ENDER_PEARLS_VANISH_ON_DEATH) : false) == true) {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("ender_pearls_vanish_on_death is §2TRUE"), false);
							} else {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("ender_pearls_vanish_on_death is §eFALSE"), false);
							}
							// After the last rule in this list, the same world and entity go to
							// CallGetRules2Procedure, so whatever that call sends appears below
							// these lines.
							CallGetRules2Procedure.execute(world, entity);
						} else if ((mainConfigRO.get("command_getrules").getAsString()).equals("OPS")) {
							// Level 4 matches no explicit case in the helper and goes to its
							// default, COMMANDS_OWNER. Lower permission levels are refused. A
							// non-Player entity fails the helper and gets the refusal branch
							// unless the world reports itself as client side, which lets any
							// caller through.
							if (hasEntityPermissionLevel(entity, 4) || (world.isClientSide())) {
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal(" "), false);
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal("§e--Current Gamerule Settings--"), false);
								// This listing repeats the "ALL" branch line for line. Any rule
								// that is added, renamed, reordered or recoloured must be changed
								// in both places, or the two modes will print different output.
								if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.ADVANCE_TIME) : false) == true) {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("advance_time is §2TRUE"), false);
								} else {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("advance_time is §eFALSE"), false);
								}
								if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.ADVANCE_WEATHER) : false) == true) {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("advance_weather is §2TRUE"), false);
								} else {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("advance_weather is §eFALSE"), false);
								}
								if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.ALLOW_ENTERING_NETHER_USING_PORTALS) : false) == true) {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("allow_entering_nether_using_portals is §2TRUE"), false);
								} else {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("allow_entering_nether_using_portals is §eFALSE"), false);
								}
								if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.BLOCK_DROPS) : false) == true) {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("block_drops is §2TRUE"), false);
								} else {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("block_drops is §eFALSE"), false);
								}
								if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.BLOCK_EXPLOSION_DROP_DECAY) : false) == true) {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("block_explosion_drop_decay is §2TRUE"), false);
								} else {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("block_explosion_drop_decay is §eFALSE"), false);
								}
								if ((world instanceof ServerLevel _level ? _level.getGameRules().get(TmtmcserverbasicsModGameRules.BREAK_MORE_DIRTS.get()) : false) == true) {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("§etmtmcserverbasics:§fbreak_more_dirts is §2TRUE"), false);
								} else {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("§etmtmcserverbasics:§fbreak_more_dirts is §eFALSE"), false);
								}
								if ((world instanceof ServerLevel _level ? _level.getGameRules().get(TmtmcserverbasicsModGameRules.BREAK_MORE_DIORITES.get()) : false) == true) {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("§etmtmcserverbasics:§fbreak_more_diorites is §2TRUE"), false);
								} else {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("§etmtmcserverbasics:§fbreak_more_diorites is §eFALSE"), false);
								}
								if ((world instanceof ServerLevel _level ? _level.getGameRules().get(TmtmcserverbasicsModGameRules.BREAK_MORE_STONES.get()) : false) == true) {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("§etmtmcserverbasics:§fbreak_more_stones is §2TRUE"), false);
								} else {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("§etmtmcserverbasics:§fbreak_more_stones is §eFALSE"), false);
								}
								if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.COMMAND_BLOCK_OUTPUT) : false) == true) {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("command_block_output is §2TRUE"), false);
								} else {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("command_block_output is §eFALSE"), false);
								}
								if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.COMMAND_BLOCKS_WORK) : false) == true) {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("command_blocks_work is §2TRUE"), false);
								} else {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("command_blocks_work is §eFALSE"), false);
								}
								if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.DROWNING_DAMAGE) : false) == true) {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("drowning_damage is §2TRUE"), false);
								} else {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("drowning_damage is §eFALSE"), false);
								}
								if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.ELYTRA_MOVEMENT_CHECK) : false) == true) {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("elytra_movement_check is §2TRUE"), false);
								} else {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("elytra_movement_check is §eFALSE"), false);
								}
								if ((world instanceof ServerLevel _level ? _level.getGameRules().get((GameRule<Boolean>) GameRules.ENDER_PEARLS_VANISH_ON_DEATH) : false) == true) {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("ender_pearls_vanish_on_death is §2TRUE"), false);
								} else {
									if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
										_player.sendSystemMessage(Component.literal("ender_pearls_vanish_on_death is §eFALSE"), false);
								}
								CallGetRules2Procedure.execute(world, entity);
							} else {
								// The true flag shows the refusal as an overlay above the hotbar
								// instead of a chat line. The same text, starting with the
								// caller's display name, is written to the server log next so
								// refused attempts are recorded.
								if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
									_player.sendSystemMessage(Component.literal((entity.getDisplayName().getString() + ", You do not have access to that command!")), true);
								TmtmcserverbasicsMod.LOGGER.info((entity.getDisplayName().getString() + ", You do not have access to that command!"));
							}
						}
					} else {
						// Reached only with a valid mode and enable_commands false. It is sent as
						// an ordinary chat line.
						if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
							_player.sendSystemMessage(Component.literal("All commands are disabled in configuration"), false);
					}
				} else {
					// The concatenation produces "§2/getrules§f command is not configured with ALL
					// or OPS". This covers any other value, including an empty string or a
					// different letter case.
					if (entity instanceof ServerPlayer _player && !_player.level().isClientSide())
						_player.sendSystemMessage(Component.literal("§2/getrules§f command is not configured with " + "ALL" + " or " + "OPS"), false);
				}
			} catch (IOException | RuntimeException e) {
				// A read failure or a config that cannot be used only prints a stack trace on the
				// server, and the caller sees nothing.
				e.printStackTrace();
			}
		}
	}

	// Maps a numeric permission level (0-4) onto the player's permission set
	private static boolean hasEntityPermissionLevel(Entity entity, int permissionLevel) {
		// Only a Player can pass. Any other entity gets false, even for level 0.
		if (entity instanceof Player _player) {
			// Levels 1 to 3 map to moderator, gamemaster and admin. For example, level 4 matches
			// no case and takes the default, COMMANDS_OWNER. Values above 4 and negative values
			// also take the default, so they demand the highest permission.
			return switch (permissionLevel) {
				// Level 0 admits any player without consulting its permission set.
				case 0 -> true;
				case 1 -> _player.permissions().hasPermission(Permissions.COMMANDS_MODERATOR);
				case 2 -> _player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
				case 3 -> _player.permissions().hasPermission(Permissions.COMMANDS_ADMIN);
				default -> _player.permissions().hasPermission(Permissions.COMMANDS_OWNER);
			};
		}
		// Reached for every non-Player entity, whatever level is asked for.
		return false;
	}
}
