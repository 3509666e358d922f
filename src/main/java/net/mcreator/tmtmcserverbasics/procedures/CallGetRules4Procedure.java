/*
 * Continues the game-rule chat listing with a further batch, reading each rule from the world only
 * when it is a ServerLevel and otherwise showing FALSE or 0. For a ServerPlayer, each boolean rule
 * produces a TRUE or FALSE line. Integer rules produce a line only when the value is within their
 * bound. The method repeats the null-entity guard, so it does not rely on a check by its caller.
 * It ends by passing the same world and entity to CallGetRules5Procedure.
 */
package net.mcreator.tmtmcserverbasics.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.gamerules.GameRules;

public class CallGetRules4Procedure {
	public static void execute(LevelAccessor world, Entity entity) {
		// A null entity stops this batch and the chained call after it.
		if (entity == null)
			return;
		// When world is not a ServerLevel the && is false, so this rule and every boolean rule
		// below report FALSE.
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.MOB_EXPLOSION_DROP_DECAY)) == true) {
			// The false argument is the overlay flag, so each message goes to chat rather than the
			// action bar.
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("mob_explosion_drop_decay is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("mob_explosion_drop_decay is §eFALSE"), false);
		}
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.MOB_GRIEFING)) == true) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("mob_griefing is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("mob_griefing is §eFALSE"), false);
		}
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.NATURAL_HEALTH_REGENERATION)) == true) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("natural_health_regeneration is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("natural_health_regeneration is §eFALSE"), false);
		}
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.PLAYER_MOVEMENT_CHECK)) == true) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("player_movement_check is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("player_movement_check is §eFALSE"), false);
		}
		// Both nether portal delays use <= 100. A delay of 100 prints, while 101 or more prints
		// nothing. Off a ServerLevel the value is 0, so "0" is printed.
		if ((world instanceof ServerLevel _serverLevel ? _serverLevel.getGameRules().get(GameRules.PLAYERS_NETHER_PORTAL_CREATIVE_DELAY) : 0) <= 100) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("players_nether_portal_creative_delay is §2" + (world instanceof ServerLevel _serverLevel ? _serverLevel.getGameRules().get(GameRules.PLAYERS_NETHER_PORTAL_CREATIVE_DELAY) : 0)), false);
		}
		if ((world instanceof ServerLevel _serverLevel ? _serverLevel.getGameRules().get(GameRules.PLAYERS_NETHER_PORTAL_DEFAULT_DELAY) : 0) <= 100) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("players_nether_portal_default_delay is §2" + (world instanceof ServerLevel _serverLevel ? _serverLevel.getGameRules().get(GameRules.PLAYERS_NETHER_PORTAL_DEFAULT_DELAY) : 0)), false);
		}
		// For an int, < 101 is the same bound as <= 100: 100 prints and 101 does not. The rule is
		// read again inside the message, so the printed number comes from a second read.
		if ((world instanceof ServerLevel _serverLevel ? _serverLevel.getGameRules().get(GameRules.PLAYERS_SLEEPING_PERCENTAGE) : 0) < 101) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("players_sleeping_percentage is §2" + (world instanceof ServerLevel _serverLevel ? _serverLevel.getGameRules().get(GameRules.PLAYERS_SLEEPING_PERCENTAGE) : 0)), false);
		}
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.PROJECTILES_CAN_BREAK_BLOCKS)) == true) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("projectiles_can_break_blocks is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("projectiles_can_break_blocks is §eFALSE"), false);
		}
		// Same TRUE/FALSE pattern as the rules above. FALSE is also reported whenever the world is
		// not a ServerLevel, whatever the real pvp setting is.
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.PVP)) == true) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("pvp is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("pvp is §eFALSE"), false);
		}
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.RAIDS)) == true) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("raids is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("raids is §eFALSE"), false);
		}
		// Called only after every check in this batch, with the same arguments, so its lines
		// follow the raids line. It still runs when the entity received nothing because it is not
		// a ServerPlayer.
		CallGetRules5Procedure.execute(world, entity);
	}
}
