// Stand-in for Minecraft's ServerGamePacketListenerImpl: the player's connection, here only for teleports.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	private final ServerPlayer player;

	public ServerGamePacketListenerImpl(ServerPlayer player) {
		this.player = player;
	}

	public void teleport(double x, double y, double z, float yRot, float xRot) {
		player.absSnapTo(x, y, z, yRot, xRot);
	}
}
