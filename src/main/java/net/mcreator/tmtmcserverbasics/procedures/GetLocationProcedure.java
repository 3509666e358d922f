/*
 * Sends a server player a chat line with its X, Y and Z position, each rounded by Math.round to
 * the nearest whole number.
 */
package net.mcreator.tmtmcserverbasics.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class GetLocationProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Math.round rounds halves up, so an X of -3.5 shows as -3 and 3.5 shows as 4.
		if (entity instanceof Player || entity instanceof ServerPlayer) {
			if (entity instanceof ServerPlayer _player)
				_player.sendSystemMessage(Component.literal(("\u00A7aYou are currently located at (rounded): \u00A7aX: \u00A7f" + Math.round(entity.getX()) + "  \u00A7aY: \u00A7f" + Math.round(entity.getY()) + "  \u00A7aZ: \u00A7f"
						+ Math.round(entity.getZ()))), false);
		}
	}
}
