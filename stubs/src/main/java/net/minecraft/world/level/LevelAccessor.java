// Stand-in for Minecraft's LevelAccessor: what the mod asks of a world.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelData;

public interface LevelAccessor {
	boolean isClientSide();

	@Nullable
	MinecraftServer getServer();

	LevelData getLevelData();

	<T> Holder.Reference<T> holderOrThrow(ResourceKey<T> key);
}
