// Stand-in for Minecraft's ServerPlayer: a logged-in player; what it is sent is printed as [chat] or [action bar].
package net.minecraft.server.level;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player implements CommandSource {
	public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
	private final ServerLevel level;
	private GameType gameMode = GameType.SURVIVAL;

	public ServerPlayer(ServerLevel level, String name, PermissionSet permissions) {
		// Every player starts at 0.5, 64, 0.5 here, whatever the world spawn.
		super(level, name, 0.5, 64.0, 0.5, permissions);
		this.level = level;
	}

	@Override
	public ServerLevel level() {
		return level;
	}

	public void sendSystemMessage(Component message, boolean overlay) {
		// Minecraft sends the message to the client; this stub prints it with a tag instead.
		System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
	}

	@Override
	public void sendSystemMessage(Component message) {
		sendSystemMessage(message, false);
	}

	@Override
	public void displayClientMessage(Component message, boolean overlay) {
		sendSystemMessage(message, overlay);
	}

	@Override
	public GameType gameMode() {
		return gameMode;
	}

	public boolean setGameMode(GameType gameMode) {
		if (gameMode == this.gameMode)
			return false;
		System.out.println("[server] " + getName().getString() + "'s game mode is now " + gameMode.getName());
		this.gameMode = gameMode;
		gameMode.updatePlayerAbilities(getAbilities());
		onUpdateAbilities();
		return true;
	}

	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(this, position(), getRotationVector(), level, permissions(), getName().getString(), getDisplayName(), level.getServer(), this);
	}
}
