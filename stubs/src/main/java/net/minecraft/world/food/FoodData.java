// Stand-in for Minecraft's FoodData: a player's food level and saturation.
package net.minecraft.world.food;

public class FoodData {
	private final String owner;
	private int foodLevel = 20;
	private float saturationLevel = 5.0F;

	public FoodData(String owner) {
		this.owner = owner;
	}

	/**
	 * Unlike Minecraft's FoodData, both setters here print a line whenever the value changes.
	 */
	public void setFoodLevel(int foodLevel) {
		if (foodLevel != this.foodLevel)
			System.out.println("[server] " + owner + "'s food level is now " + foodLevel);
		this.foodLevel = foodLevel;
	}

	public void setSaturation(float saturation) {
		if (saturation != saturationLevel)
			System.out.println("[server] " + owner + "'s saturation is now " + saturation);
		saturationLevel = saturation;
	}
}
