// Stand-in for Minecraft's Registries: the keys of the registries that the mod names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRule;

public class Registries {
	public static final ResourceKey<Registry<GameRule<?>>> GAME_RULE = ResourceKey.createRegistryKey("game_rule");
	public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey("dimension");
	public static final ResourceKey<Registry<DamageType>> DAMAGE_TYPE = ResourceKey.createRegistryKey("damage_type");
}
