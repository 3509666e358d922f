/*
 * Sends the calling player one batch of a chat listing of vanilla gamerules, then passes the same
 * world and entity to CallGetRules6Procedure, which prints the rest and the closing line. The two
 * numeric rules are printed only when they are at or below a cap. Each boolean rule prints TRUE
 * after the §2 colour code (dark green) or FALSE after §e (yellow). When world is not a
 * ServerLevel, numeric reads fall back to 0 and boolean reads to false. Messages go only to
 * ServerPlayer entities, but the chain still runs for other entities.
 */
package net.mcreator.tmtmcserverbasics.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.gamerules.GameRules;

public class CallGetRules5Procedure {
	public static void execute(LevelAccessor world, Entity entity) {
		// A null entity stops here, before any message and before the chained call, so the rest of
		// the listing is skipped as well.
		if (entity == null)
			return;
		// The rule is printed only at 1000 or below. For example, 3 prints "random_tick_speed is
		// 3" and 1500 prints nothing. A non-server level reads 0, which passes the check and
		// prints 0. The value is read twice: once for the test and once for the text.
		if ((world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.RANDOM_TICK_SPEED) : 0) <= 1000) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal(("random_tick_speed is \u00A72" + (world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.RANDOM_TICK_SPEED) : 0))), false);
		}
		// The same pattern with a cap of 100. A radius of 10 is printed, and 200 is left out.
		if ((world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.RESPAWN_RADIUS) : 0) <= 100) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal(("respawn_radius is \u00A72" + (world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.RESPAWN_RADIUS) : 0))), false);
		}
		// The boolean is mapped to 1 or 0 and compared with 1, which is the same as testing it
		// directly. The false argument puts the message in chat rather than in the action bar.
		if ((((world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.SEND_COMMAND_FEEDBACK) : false)) ? 1 : 0) == 1) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("send_command_feedback is \u00A72TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("send_command_feedback is \u00A7eFALSE"), false);
		}
		if (((((world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.SHOW_ADVANCEMENT_MESSAGES) : false)) ? 1 : 0)) == 1) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("show_advancement_messages is \u00A72TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("show_advancement_messages is \u00A7eFALSE"), false);
		}
		if ((((world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.SHOW_DEATH_MESSAGES) : false)) ? 1 : 0) == 1) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("show_death_messages is \u00A72TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("show_death_messages is \u00A7eFALSE"), false);
		}
		if ((((world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.SPAWN_MOBS) : false)) ? 1 : 0) == 1) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("spawn_mobs is \u00A72TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("spawn_mobs is \u00A7eFALSE"), false);
		}
		if ((((world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.SPAWN_MONSTERS) : false)) ? 1 : 0) == 1) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("spawn_monsters is \u00A72TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("spawn_monsters is \u00A7eFALSE"), false);
		}
		if ((((world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.SPAWN_PATROLS) : false)) ? 1 : 0) == 1) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("spawn_patrols is \u00A72TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("spawn_patrols is \u00A7eFALSE"), false);
		}
		if ((((world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.SPAWN_PHANTOMS) : false)) ? 1 : 0) == 1) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("spawn_phantoms is \u00A72TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("spawn_phantoms is \u00A7eFALSE"), false);
		}
		// Reached for every non-null entity, whatever its type, so the next batch runs in the same
		// order each time.
		CallGetRules6Procedure.execute(world, entity);
	}
}
