// Stand-in for Minecraft's MinecraftServer: one world and the command table; tick() moves the world on and
// posts ServerTickEvent.Post.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
	private final Commands commands = new Commands();
	private final ServerLevel overworld = new ServerLevel(this);

	public Commands getCommands() {
		return commands;
	}

	public ServerLevel overworld() {
		return overworld;
	}

	public void tick() {
		overworld.tick();
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
	}
}
