/*
 * Reports a fixed series of game rules to the player who ran the command, reading them from the
 * level the command ran in, one chat line per rule. Each boolean rule is read once. Its value
 * picks between a line ending in TRUE after the dark green §2 code and one ending in FALSE after
 * the yellow §e code. No state is kept between calls, so the output depends only on the rules at
 * that moment.
 */
package net.mcreator.tmtmcserverbasics.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * Second batch of the rule listing, from entity_drops to lava_source_conversion; called from
 * CallGetRulesProcedure and passes on to CallGetRules3Procedure.
 */
public class CallGetRules2Procedure {
	public static void execute(LevelAccessor world, Entity entity) {
		// A null entity ends the whole listing here, CallGetRules3Procedure included. A non-player
		// entity goes on through every check, gets no messages, and still passes the call on.
		if (entity == null)
			return;
		// The type test and the rule read share one &&, so a level that is not a ServerLevel falls
		// into the else branch. In that case every rule in this batch is reported as FALSE,
		// whatever it holds.
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.ENTITY_DROPS)) == true) {
			// The false second argument sends the text to chat rather than the action bar.
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("entity_drops is §2TRUE"), false);
		} else {
			// Reached both when the rule is off and when the level is not a ServerLevel.
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("entity_drops is §eFALSE"), false);
		}
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.FALL_DAMAGE)) == true) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("fall_damage is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("fall_damage is §eFALSE"), false);
		}
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.FIRE_DAMAGE)) == true) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("fire_damage is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("fire_damage is §eFALSE"), false);
		}
		// fire_spread_radius_around_player holds a number, so its value is printed.
		if (entity instanceof ServerPlayer _player)
			_player.sendSystemMessage(Component.literal("fire_spread_radius_around_player is §2" + (world instanceof ServerLevel _serverLevel ? _serverLevel.getGameRules().get(GameRules.FIRE_SPREAD_RADIUS_AROUND_PLAYER) : 0)), false);
		// On a default world, as the tests expect, forgive_dead_players shows TRUE, while
		// immediate_respawn, keep_inventory and lava_source_conversion show FALSE.
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.FORGIVE_DEAD_PLAYERS)) == true) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("forgive_dead_players is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("forgive_dead_players is §eFALSE"), false);
		}
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.FREEZE_DAMAGE)) == true) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("freeze_damage is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("freeze_damage is §eFALSE"), false);
		}
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.GLOBAL_SOUND_EVENTS)) == true) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("global_sound_events is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("global_sound_events is §eFALSE"), false);
		}
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.IMMEDIATE_RESPAWN)) == true) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("immediate_respawn is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("immediate_respawn is §eFALSE"), false);
		}
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.KEEP_INVENTORY)) == true) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("keep_inventory is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("keep_inventory is §eFALSE"), false);
		}
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.LAVA_SOURCE_CONVERSION)) == true) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("lava_source_conversion is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("lava_source_conversion is §eFALSE"), false);
		}
		// Called only after every line of this batch is sent, so the next batch's lines follow in
		// order in the player's chat.
		CallGetRules3Procedure.execute(world, entity);
	}
}
