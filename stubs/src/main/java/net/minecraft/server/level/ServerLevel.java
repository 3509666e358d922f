// Stand-in for Minecraft's ServerLevel: the server's one world, its game rules, players and respawn point.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.WritableLevelData;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final GameRules gameRules = new GameRules();
	private final List<ServerPlayer> players = new ArrayList<>();
	private LevelData.RespawnData respawnData = LevelData.RespawnData.of(OVERWORLD, new BlockPos(0, 64, 0), 0.0F, 0.0F);
	private final WritableLevelData levelData = new WritableLevelData() {
		@Override
		public LevelData.RespawnData getRespawnData() {
			return respawnData;
		}

		@Override
		public void setSpawn(LevelData.RespawnData newRespawnData) {
			System.out.println("[server] World spawn set to " + newRespawnData.pos());
			respawnData = newRespawnData;
		}
	};

	public ServerLevel(MinecraftServer server) {
		this.server = server;
	}

	@Override
	public boolean isClientSide() {
		return false;
	}

	@Override
	public MinecraftServer getServer() {
		return server;
	}

	@Override
	public WritableLevelData getLevelData() {
		return levelData;
	}

	public GameRules getGameRules() {
		return gameRules;
	}

	public List<ServerPlayer> players() {
		return players;
	}

	public void addNewPlayer(ServerPlayer player) {
		players.add(player);
		System.out.println("[server] " + player.getName().getString() + " joined the game");
	}

	public void setDayTime(long time) {
		if (time != dayTime)
			System.out.println("[server] Time set to " + time);
		dayTime = time;
	}

	/**
	 * The two durations are ignored here, while Minecraft stores how long clear and wet weather
	 * last.
	 */
	public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
		if (raining != this.raining || thundering != this.thundering)
			System.out.println("[server] Weather set to " + (thundering ? "thunder" : raining ? "rain" : "clear"));
		this.raining = raining;
		this.thundering = thundering;
	}

	/**
	 * Minecraft's tick does far more; this one only adds one to the day time when advance_time is
	 * true.
	 */
	public void tick() {
		if (gameRules.get(GameRules.ADVANCE_TIME))
			dayTime++;
	}
}
