// Stand-in for Minecraft's GameRule: a world setting with a default value.
package net.minecraft.world.level.gamerules;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.serialization.Codec;

import java.util.function.ToIntFunction;

import net.minecraft.world.flag.FeatureFlagSet;

public final class GameRule<T> {
	private final T defaultValue;
	String id;

	public GameRule(GameRuleCategory category, GameRuleType gameRuleType, ArgumentType<T> argument, GameRules.VisitorCaller<T> visitorCaller, Codec<T> valueCodec,
			ToIntFunction<T> commandResultFunction, T defaultValue, FeatureFlagSet requiredFeatures) {
		// Only the default is kept; Minecraft's GameRule also stores the other constructor
		// arguments.
		this.defaultValue = defaultValue;
	}

	public T defaultValue() {
		return defaultValue;
	}

	@Override
	public String toString() {
		return id;
	}
}
