/*
 * Binds each command name to its procedure when the server builds its command tree. Every name
 * ends up in registerAtPosition: register wraps a level-and-entity procedure in a
 * PositionedProcedure that ignores the coordinates. registerAtPosition then reads the level,
 * position and entity from whoever runs the command, at the moment it runs. Names are plain
 * literals with no arguments and no requirement attached, so nothing here limits who may run them.
 */
package net.mcreator.tmtmcserverbasics.init;

import com.mojang.brigadier.CommandDispatcher;

import java.util.function.BiConsumer;

import net.mcreator.tmtmcserverbasics.procedures.CallGetRulesProcedure;
import net.mcreator.tmtmcserverbasics.procedures.CallResetRulesProcedure;
import net.mcreator.tmtmcserverbasics.procedures.CallSetRulesProcedure;
import net.mcreator.tmtmcserverbasics.procedures.CmdDelHomeProcedure;
import net.mcreator.tmtmcserverbasics.procedures.CmdDieProcedure;
import net.mcreator.tmtmcserverbasics.procedures.CmdFeedMeProcedure;
import net.mcreator.tmtmcserverbasics.procedures.CmdFlyOffProcedure;
import net.mcreator.tmtmcserverbasics.procedures.CmdFlyProcedure;
import net.mcreator.tmtmcserverbasics.procedures.CmdGoHomeProcedure;
import net.mcreator.tmtmcserverbasics.procedures.CmdGodProcedure;
import net.mcreator.tmtmcserverbasics.procedures.CmdGodRemoveProcedure;
import net.mcreator.tmtmcserverbasics.procedures.CmdHealMeProcedure;
import net.mcreator.tmtmcserverbasics.procedures.CmdSetHomeProcedure;
import net.mcreator.tmtmcserverbasics.procedures.CmdWorldSpawnProcedure;
import net.mcreator.tmtmcserverbasics.procedures.GRDayLockProcedure;
import net.mcreator.tmtmcserverbasics.procedures.GRNightLockProcedure;
import net.mcreator.tmtmcserverbasics.procedures.GRTimeUnlockProcedure;
import net.mcreator.tmtmcserverbasics.procedures.GetLocationProcedure;
import net.mcreator.tmtmcserverbasics.procedures.GmAdventureProcedure;
import net.mcreator.tmtmcserverbasics.procedures.GmCreativeProcedure;
import net.mcreator.tmtmcserverbasics.procedures.GmSpectatorProcedure;
import net.mcreator.tmtmcserverbasics.procedures.GmSurvivalProcedure;
import net.mcreator.tmtmcserverbasics.procedures.ModCommandsProcProcedure;
import net.mcreator.tmtmcserverbasics.procedures.SetDaytimeProcedure;
import net.mcreator.tmtmcserverbasics.procedures.SetNightTimeProcedure;
import net.mcreator.tmtmcserverbasics.procedures.SetRainOffProcedure;
import net.mcreator.tmtmcserverbasics.procedures.SetRainOnProcedure;
import net.mcreator.tmtmcserverbasics.procedures.SetStormOffProcedure;
import net.mcreator.tmtmcserverbasics.procedures.SetStormOnProcedure;
import net.mcreator.tmtmcserverbasics.procedures.ShowHelpProcedure;
import net.mcreator.tmtmcserverbasics.procedures.TmTmcCommandsProcedure;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Registers the mod's chat commands. Each runs its procedure with the source's level and entity, and
 * the procedures that act on a place also get the source's position.
 */
@EventBusSubscriber
public class TmtmcserverbasicsModCommands {
	/**
	 * Runs on each RegisterCommandsEvent, which the game bus fires while the command dispatcher is
	 * being built.
	 */
	@SubscribeEvent
	public static void registerCommands(RegisterCommandsEvent event) {
		CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
		register(dispatcher, "day", SetDaytimeProcedure::execute);
		register(dispatcher, "night", SetNightTimeProcedure::execute);
		// day-lock, night-lock, god-on and worldspawn are the only names whose procedures take the
		// coordinates, so they go to registerAtPosition directly instead of through the register
		// adapter.
		registerAtPosition(dispatcher, "day-lock", GRDayLockProcedure::execute);
		registerAtPosition(dispatcher, "night-lock", GRNightLockProcedure::execute);
		register(dispatcher, "time-unlock", GRTimeUnlockProcedure::execute);
		register(dispatcher, "rain-on", SetRainOnProcedure::execute);
		register(dispatcher, "rain-off", SetRainOffProcedure::execute);
		register(dispatcher, "storm-on", SetStormOnProcedure::execute);
		register(dispatcher, "storm-off", SetStormOffProcedure::execute);
		register(dispatcher, "gma", GmAdventureProcedure::execute);
		register(dispatcher, "gmc", GmCreativeProcedure::execute);
		register(dispatcher, "gms", GmSurvivalProcedure::execute);
		register(dispatcher, "gmsp", GmSpectatorProcedure::execute);
		register(dispatcher, "fly-on", CmdFlyProcedure::execute);
		register(dispatcher, "fly-off", CmdFlyOffProcedure::execute);
		registerAtPosition(dispatcher, "god-on", CmdGodProcedure::execute);
		register(dispatcher, "god-off", CmdGodRemoveProcedure::execute);
		register(dispatcher, "healme", CmdHealMeProcedure::execute);
		register(dispatcher, "feedme", CmdFeedMeProcedure::execute);
		register(dispatcher, "die", CmdDieProcedure::execute);
		register(dispatcher, "set-home", CmdSetHomeProcedure::execute);
		register(dispatcher, "go-home", CmdGoHomeProcedure::execute);
		register(dispatcher, "del-home", CmdDelHomeProcedure::execute);
		// GetLocationProcedure takes only the entity, so this adapter drops the level as well as
		// the position.
		register(dispatcher, "location", (world, entity) -> GetLocationProcedure.execute(entity));
		registerAtPosition(dispatcher, "worldspawn", CmdWorldSpawnProcedure::execute);
		register(dispatcher, "getrules", CallGetRulesProcedure::execute);
		register(dispatcher, "setrules", CallSetRulesProcedure::execute);
		register(dispatcher, "resetrules", CallResetRulesProcedure::execute);
		register(dispatcher, "gamerules", TmTmcCommandsProcedure::execute);
		register(dispatcher, "mod-commands", ModCommandsProcProcedure::execute);
		register(dispatcher, "serverhelp", ShowHelpProcedure::execute);
	}

	/**
	 * Adapts a two-argument procedure: the x, y and z that registerAtPosition reads from the
	 * source are passed in and then discarded.
	 */
	private static void register(CommandDispatcher<CommandSourceStack> dispatcher, String name, BiConsumer<LevelAccessor, Entity> procedure) {
		registerAtPosition(dispatcher, name, (world, x, y, z, entity) -> procedure.accept(world, entity));
	}

	private static void registerAtPosition(CommandDispatcher<CommandSourceStack> dispatcher, String name, PositionedProcedure procedure) {
		// The lambda runs on every use, so the source, and with it the level, position and entity,
		// belong to that one call.
		dispatcher.register(Commands.literal(name).executes(arguments -> {
			CommandSourceStack source = arguments.getSource();
			// getEntity() is null when the source has no entity, such as the server console, and
			// the procedure receives that null. The coordinates are the source's exact doubles, so
			// a player at 10.5, 64.2, -10.5 passes those values unrounded.
			procedure.execute(source.getLevel(), source.getPosition().x(), source.getPosition().y(), source.getPosition().z(), source.getEntity());
			// The command reports 0 whatever the procedure did, since the procedures return
			// nothing to pass on.
			return 0;
		}));
	}

	/**
	 * Matches the procedures' execute(world, x, y, z, entity) signature so their method references
	 * fit without a wrapper.
	 */
	private interface PositionedProcedure {
		void execute(LevelAccessor world, double x, double y, double z, Entity entity);
	}
}
