// Stand-in for NeoForge's NeoForge: the game event bus. The host puts a new bus here for each server it starts.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
	/**
	 * This is not final, unlike NeoForge's EVENT_BUS.
	 */
	public static IEventBus EVENT_BUS = BusBuilder.builder().build();
}
