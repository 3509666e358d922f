// Stand-in for Minecraft's PermissionLevel: operator levels 0 to 4.
package net.minecraft.server.permissions;

public enum PermissionLevel {
	ALL, MODERATORS, GAMEMASTERS, ADMINS, OWNERS;

	public static PermissionLevel byId(int id) {
		return values()[Math.max(0, Math.min(id, OWNERS.ordinal()))];
	}

	public boolean isEqualOrHigherThan(PermissionLevel other) {
		return ordinal() >= other.ordinal();
	}
}
