// Stand-in for Minecraft's Player: abilities, food, permissions and game mode.
package net.minecraft.world.entity.player;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	private final Abilities abilities = new Abilities();
	private final FoodData foodData;
	private final PermissionSet permissions;
	private String sentAbilities = abilities.toString();

	protected Player(Level level, String name, double x, double y, double z, PermissionSet permissions) {
		super(level, name, x, y, z);
		this.foodData = new FoodData(name);
		this.permissions = permissions;
	}

	public Abilities getAbilities() {
		return abilities;
	}

	// Tells the player's client of changed abilities.
	public void onUpdateAbilities() {
		if (!abilities.toString().equals(sentAbilities))
			System.out.println("[server] " + getName().getString() + "'s abilities: " + abilities);
		sentAbilities = abilities.toString();
	}

	public PermissionSet permissions() {
		return permissions;
	}

	@Nullable
	public abstract GameType gameMode();

	public FoodData getFoodData() {
		return foodData;
	}

	public void displayClientMessage(Component message, boolean overlay) {
	}

	// The stand-in has no menus, so there is none to close.
	public void closeContainer() {
	}

	@Override
	protected boolean isInvulnerableTo(DamageSource damageSource) {
		// Here any damage is blocked while invulnerable; Minecraft lets damage that bypasses
		// invulnerability through.
		return abilities.invulnerable;
	}
}
