/*
 * Sets up the mod on load and runs deferred work. The constructor hooks this instance to the game
 * event bus and the rule registry to the mod bus. At the end of every server tick, queued actions
 * are counted down and the ones that are due are run.
 */
package net.mcreator.tmtmcserverbasics;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.mcreator.tmtmcserverbasics.init.TmtmcserverbasicsModGameRules;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@Mod("tmtmcserverbasics")
public class TmtmcserverbasicsMod {
	public static final Logger LOGGER = LogManager.getLogger(TmtmcserverbasicsMod.class);

	public TmtmcserverbasicsMod(IEventBus modEventBus) {
		NeoForge.EVENT_BUS.register(this);
		TmtmcserverbasicsModGameRules.REGISTRY.register(modEventBus);
	}

	// Each entry is an action and the number of server ticks left before it runs.
	private static final Collection<Map.Entry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	/**
	 * The count is in server ticks. For example, an entry queued with 3 becomes 2, then 1, then 0,
	 * and runs at the end of the third following tick.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}

	@SubscribeEvent
	public void tick(ServerTickEvent.Post event) {
		// Due actions are gathered first and run after the pass, so any work they queue is not
		// counted down in this same tick.
		List<Map.Entry<Runnable, Integer>> actions = new ArrayList<>();
		workQueue.forEach(work -> {
			work.setValue(work.getValue() - 1);
			if (work.getValue() == 0)
				actions.add(work);
		});
		actions.forEach(work -> work.getKey().run());
		workQueue.removeAll(actions);
	}
}
