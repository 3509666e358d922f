// Stand-in for Minecraft's BlockPos: a block's whole-number position.
package net.minecraft.core;

public class BlockPos {
	private final int x;
	private final int y;
	private final int z;

	public BlockPos(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	@Override
	public String toString() {
		// Minecraft prints BlockPos{x=.., y=.., z=..}; this stub prints the three numbers
		// separated by spaces.
		return x + " " + y + " " + z;
	}
}
