// Stand-in for Minecraft's DamageTypes: the damage type keys that the mod names.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

public interface DamageTypes {
	ResourceKey<DamageType> CRAMMING = ResourceKey.create(Registries.DAMAGE_TYPE, "cramming");
}
