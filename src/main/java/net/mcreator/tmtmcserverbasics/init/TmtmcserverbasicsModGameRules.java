/*
 * Registers three boolean gamerules under the tmtmcserverbasics namespace through a NeoForge
 * deferred register. Each defaults to false and sits in the player category. The holders can be
 * read only after REGISTRY has fired its registration event and built the rules.
 */
package net.mcreator.tmtmcserverbasics.init;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleCategory;
import net.minecraft.world.level.gamerules.GameRuleType;
import net.minecraft.world.level.gamerules.GameRuleTypeVisitor;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TmtmcserverbasicsModGameRules {
	/**
	 * Static fields initialise in textual order, so REGISTRY must stay above the holder fields;
	 * registerBoolean calls it while those fields are being set.
	 */
	public static final DeferredRegister<GameRule<?>> REGISTRY = DeferredRegister
			.create(Registries.GAME_RULE, "tmtmcserverbasics");
	public static DeferredHolder<GameRule<?>, GameRule<Boolean>> BREAK_MORE_STONES = registerBoolean(
			"break_more_stones", GameRuleCategory.PLAYER, false);
	public static DeferredHolder<GameRule<?>, GameRule<Boolean>> BREAK_MORE_DIRTS = registerBoolean("break_more_dirts",
			GameRuleCategory.PLAYER, false);
	public static DeferredHolder<GameRule<?>, GameRule<Boolean>> BREAK_MORE_DIORITES = registerBoolean(
			"break_more_diorites", GameRuleCategory.PLAYER, false);

	private static DeferredHolder<GameRule<?>, GameRule<Boolean>> registerBoolean(String registryname,
			GameRuleCategory category, boolean value) {
		// The supplier runs only at registration time. b -> b ? 1 : 0 turns the value into an int,
		// so true gives 1. The empty FeatureFlagSet puts no feature-flag requirement on the rule.
		return REGISTRY.register(registryname, () -> new GameRule<>(category, GameRuleType.BOOL,
				BoolArgumentType.bool(), GameRuleTypeVisitor::visitBoolean, Codec.BOOL, b -> b ? 1 : 0, value,
				FeatureFlagSet.of()));
	}
}
