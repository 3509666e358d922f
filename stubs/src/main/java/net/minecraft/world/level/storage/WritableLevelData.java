// Stand-in for Minecraft's WritableLevelData: level data whose respawn point can be set.
package net.minecraft.world.level.storage;

public interface WritableLevelData extends LevelData {
	void setSpawn(LevelData.RespawnData respawnData);
}
