// Stand-in for Minecraft's GameType: the four game modes and the abilities each gives.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

	public String getName() {
		return name().toLowerCase();
	}

	public void updatePlayerAbilities(Abilities abilities) {
		abilities.mayfly = this == CREATIVE || this == SPECTATOR;
		abilities.invulnerable = abilities.mayfly;
		abilities.flying = this == SPECTATOR || abilities.mayfly && abilities.flying;
	}
}
