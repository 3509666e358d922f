// Stand-in for Minecraft's GameRuleType: a game rule holds a whole number or a boolean.
package net.minecraft.world.level.gamerules;

public enum GameRuleType {
	INT, BOOL
}
