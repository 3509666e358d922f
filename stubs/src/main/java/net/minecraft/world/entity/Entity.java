// Stand-in for Minecraft's Entity: position, rotation, name and persistent data.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private final Level level;
	private final String name;
	private final CompoundTag persistentData = new CompoundTag();
	private double x;
	private double y;
	private double z;
	private float yRot;
	private float xRot;

	protected Entity(Level level, String name, double x, double y, double z) {
		this.level = level;
		this.name = name;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Level level() {
		return level;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vec3 position() {
		return new Vec3(x, y, z);
	}

	public float getYRot() {
		return yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public Vec2 getRotationVector() {
		return new Vec2(xRot, yRot);
	}

	public void teleportTo(double x, double y, double z) {
		absSnapTo(x, y, z, yRot, xRot);
	}

	/**
	 * Minecraft prints nothing when an entity moves; this stub prints a line for each change of
	 * position.
	 */
	public void absSnapTo(double x, double y, double z, float yRot, float xRot) {
		if (x != this.x || y != this.y || z != this.z)
			System.out.println("[server] " + name + " moved to " + x + " " + y + " " + z);
		this.x = x;
		this.y = y;
		this.z = z;
		this.yRot = yRot;
		this.xRot = xRot;
	}

	public CompoundTag getPersistentData() {
		return persistentData;
	}

	public Component getName() {
		return Component.literal(name);
	}

	public Component getDisplayName() {
		return getName();
	}

	public abstract boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount);
}
