// Stand-in for Minecraft's Level: a world's time of day and weather.
package net.minecraft.world.level;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.WritableLevelData;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, "overworld");
	protected long dayTime;
	protected boolean raining;
	protected boolean thundering;

	public long getDayTime() {
		return dayTime;
	}

	public boolean isRaining() {
		return raining;
	}

	public boolean isThundering() {
		return raining && thundering;
	}

	// Daylight lasts from tick 23000 of one day to tick 13000 of the next; a thunderstorm darkens the sky.
	public boolean isBrightOutside() {
		long time = dayTime % 24000L;
		return !isThundering() && (time < 13000L || time >= 23000L);
	}

	@Override
	public abstract WritableLevelData getLevelData();

	@Override
	public <T> Holder.Reference<T> holderOrThrow(ResourceKey<T> key) {
		// This never throws, whereas Minecraft throws for a key that is not registered.
		return new Holder.Reference<>(key);
	}
}
