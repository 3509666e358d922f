// Stand-in for Minecraft's LivingEntity: health from 0 to 20; at 0 the entity dies.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
	/**
	 * Maximum health is fixed at 20 here; Minecraft takes it from the max health attribute.
	 */
	private float health = getMaxHealth();

	protected LivingEntity(Level level, String name, double x, double y, double z) {
		super(level, name, x, y, z);
	}

	public float getMaxHealth() {
		return 20.0F;
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		float newHealth = Math.max(0.0F, Math.min(health, getMaxHealth()));
		if (newHealth == 0.0F && this.health > 0.0F)
			System.out.println("[server] " + getName().getString() + " died");
		else if (newHealth != this.health)
			System.out.println("[server] " + getName().getString() + "'s health is now " + newHealth);
		this.health = newHealth;
	}

	public boolean isDeadOrDying() {
		return health <= 0.0F;
	}

	protected boolean isInvulnerableTo(DamageSource damageSource) {
		return false;
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
		// Armour, effects and the hurt cooldown are not applied; the raw amount is subtracted.
		if (isDeadOrDying() || isInvulnerableTo(damageSource))
			return false;
		setHealth(health - amount);
		return true;
	}
}
