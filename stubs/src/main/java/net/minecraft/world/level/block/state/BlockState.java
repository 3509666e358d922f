// Stand-in for Minecraft's BlockState: the stand-in world has no blocks, so every state is air.
package net.minecraft.world.level.block.state;

public class BlockState {
	public static final BlockState AIR = new BlockState();
}
