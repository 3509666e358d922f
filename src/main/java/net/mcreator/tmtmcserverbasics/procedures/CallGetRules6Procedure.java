/*
 * Prints the second batch of vanilla boolean gamerules to the calling player and ends the listing
 * that CallGetRules5Procedure starts. Each rule is read from the ServerLevel and shown as TRUE in
 * dark green (§2) or FALSE in yellow (§e). Outside a ServerLevel every read falls back to false,
 * so every rule shows FALSE. Only ServerPlayer entities receive messages. The rules are checked in
 * a fixed order, and the footer is sent last.
 */
package net.mcreator.tmtmcserverbasics.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.gamerules.GameRules;

public class CallGetRules6Procedure {
	public static void execute(LevelAccessor world, Entity entity) {
		// Checked again here because this method can also be called directly, not only through the
		// earlier batch.
		if (entity == null)
			return;
		// Uses the same 1/0 comparison as the earlier batch. Each rule is read once per call, so
		// the listing shows the values at the moment of the command, not a stored copy.
		if ((((world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.SPAWN_WANDERING_TRADERS) : false)) ? 1 : 0) == 1) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("spawn_wandering_traders is \u00A72TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("spawn_wandering_traders is \u00A7eFALSE"), false);
		}
		if ((((world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.SPAWN_WARDENS) : false)) ? 1 : 0) == 1) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("spawn_wardens is \u00A72TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("spawn_wardens is \u00A7eFALSE"), false);
		}
		// The three rules from this point on are each handled the same way: a rule that is true
		// prints the §2 TRUE line, and anything else, including a non-server level, prints the §e
		// FALSE line.
		if ((((world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.SPAWNER_BLOCKS_WORK) : false)) ? 1 : 0) == 1) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("spawner_blocks_work is \u00A72TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("spawner_blocks_work is \u00A7eFALSE"), false);
		}
		if ((((world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.SPECTATORS_GENERATE_CHUNKS) : false)) ? 1 : 0) == 1) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("spectators_generate_chunks is \u00A72TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("spectators_generate_chunks is \u00A7eFALSE"), false);
		}
		// The FALSE branch below has its own literal text, separate from the TRUE branch, so an
		// edit to one line of text does not change the other.
		if ((((world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.SPREAD_VINES) : false)) ? 1 : 0) == 1) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("spread_vines is \u00A72TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("spread_vines  is \u00A7eFALSE"), false);
		}
		if ((((world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.TNT_EXPLODES) : false)) ? 1 : 0) == 1) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("tnt_explodes is \u00A72TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("tnt_explodes is \u00A7eFALSE"), false);
		}
		// This rule's value is only reported here; nothing in this method changes any gamerule.
		if ((((world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.TNT_EXPLOSION_DROP_DECAY) : false)) ? 1 : 0) == 1) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("tnt_explosion_drop_decay is \u00A72TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("tnt_explosion_drop_decay is \u00A7eFALSE"), false);
		}
		if ((((world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.UNIVERSAL_ANGER) : false)) ? 1 : 0) == 1) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("universal_anger is \u00A72TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("universal_anger is \u00A7eFALSE"), false);
		}
		// This is the last rule checked. Any new rule added to this batch must go above the footer
		// so it appears inside the listing.
		if ((((world instanceof ServerLevel _lvlGetGamerule ? _lvlGetGamerule.getGameRules().get(GameRules.WATER_SOURCE_CONVERSION) : false)) ? 1 : 0) == 1) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("water_source_conversion is \u00A72TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("water_source_conversion is \u00A7eFALSE"), false);
		}
		// The yellow footer is sent after every rule line, so the player can tell where the output
		// of this call ends.
		if (entity instanceof ServerPlayer _player)
			_player.sendSystemMessage(Component.literal("\u00A7e-- End of Gamerules --"), false);
	}
}
