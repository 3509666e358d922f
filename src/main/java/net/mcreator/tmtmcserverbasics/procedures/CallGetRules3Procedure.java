/*
 * Reports a batch of server game rules to a player as chat lines, showing boolean rules as TRUE or
 * FALSE and integer rules by their value. Each check reads the live rule only when the world is a
 * ServerLevel. Otherwise boolean rules fall to FALSE and integer rules to 0. Messages go out only
 * when the entity is a ServerPlayer, yet every check still runs. After its last rule it passes the
 * same world and entity to CallGetRules4Procedure, so the listing continues in a fixed order.
 */
package net.mcreator.tmtmcserverbasics.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.gamerules.GameRules;

public class CallGetRules3Procedure {
	/**
	 * A null entity returns before any message or chained call, so it also ends every later batch
	 * of the listing.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// The && short-circuits when world is not a ServerLevel, so the test is false and FALSE is
		// reported instead of the rule's real value. The §2 and §e prefixes are Minecraft chat
		// formatting codes that color TRUE and FALSE differently.
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.LIMITED_CRAFTING)) == true) {
			// The false argument to sendSystemMessage is the overlay flag, so the line goes to
			// chat rather than the action bar.
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("limited_crafting is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("limited_crafting is §eFALSE"), false);
		}
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.LOCATOR_BAR)) == true) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("locator_bar is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("locator_bar is §eFALSE"), false);
		}
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.LOG_ADMIN_COMMANDS)) == true) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("log_admin_commands is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("log_admin_commands is §eFALSE"), false);
		}
		// Integer rules are read twice, once for the bound and once for the text. Off a
		// ServerLevel both reads give 0, which passes the test, so 0 is printed. Only values below
		// the bound print: 32768 shows, while 32769 or more sends no line for this rule.
		if ((world instanceof ServerLevel _serverLevel ? _serverLevel.getGameRules().get(GameRules.MAX_BLOCK_MODIFICATIONS) : 0) < 32769) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("max_block_modifications is §2" + (world instanceof ServerLevel _serverLevel ? _serverLevel.getGameRules().get(GameRules.MAX_BLOCK_MODIFICATIONS) : 0)), false);
		}
		if ((world instanceof ServerLevel _serverLevel ? _serverLevel.getGameRules().get(GameRules.MAX_COMMAND_FORKS) : 0) < 65537) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("max_command_forks is §2" + (world instanceof ServerLevel _serverLevel ? _serverLevel.getGameRules().get(GameRules.MAX_COMMAND_FORKS) : 0)), false);
		}
		if ((world instanceof ServerLevel _serverLevel ? _serverLevel.getGameRules().get(GameRules.MAX_COMMAND_SEQUENCE_LENGTH) : 0) < 65537) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("max_command_sequence_length is §2" + (world instanceof ServerLevel _serverLevel ? _serverLevel.getGameRules().get(GameRules.MAX_COMMAND_SEQUENCE_LENGTH) : 0)), false);
		}
		// The bound here is 25, so a value of 24 prints and 25 or more prints nothing.
		if ((world instanceof ServerLevel _serverLevel ? _serverLevel.getGameRules().get(GameRules.MAX_ENTITY_CRAMMING) : 0) < 25) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("max_entity_cramming is §2" + (world instanceof ServerLevel _serverLevel ? _serverLevel.getGameRules().get(GameRules.MAX_ENTITY_CRAMMING) : 0)), false);
		}
		if ((world instanceof ServerLevel _serverLevel ? _serverLevel.getGameRules().get(GameRules.MAX_SNOW_ACCUMULATION_HEIGHT) : 0) < 9) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("max_snow_accumulation_height is §2" + (world instanceof ServerLevel _serverLevel ? _serverLevel.getGameRules().get(GameRules.MAX_SNOW_ACCUMULATION_HEIGHT) : 0)), false);
		}
		if ((world instanceof ServerLevel _serverLevel && _serverLevel.getGameRules().get(GameRules.MOB_DROPS)) == true) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("mob_drops is §2TRUE"), false);
		} else {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal("mob_drops is §eFALSE"), false);
		}
		// Runs last so this batch's lines come before the next batch. It gets the same arguments
		// even when nothing was sent because the entity is not a ServerPlayer.
		CallGetRules4Procedure.execute(world, entity);
	}
}
