// Stand-in for Minecraft's GameRuleTypeVisitor: visits a game rule by its value type.
package net.minecraft.world.level.gamerules;

public interface GameRuleTypeVisitor {
	default void visitBoolean(GameRule<Boolean> gameRule) {
	}

	default void visitInteger(GameRule<Integer> gameRule) {
	}
}
