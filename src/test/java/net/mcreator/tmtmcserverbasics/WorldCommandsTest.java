/*
 * Runs the world commands /day, /night, /day-lock, /night-lock, /time-unlock and the rain and
 * storm switches as an operator session in a temporary game folder. Each call to type is compared
 * with the exact [server] and [chat] lines it should give, in order, so any change in wording
 * fails these tests. Between calls the config is edited, either through setConfig or by rewriting
 * the file, to show how a command's access mode or a missing entry changes the result.
 */
package net.mcreator.tmtmcserverbasics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldCommandsTest {
	@TempDir
	Path gameDir;

	@Test
	void dayAndNightSetTheTimeUnlessItAlreadyIsSo() throws Exception {
		Session session = Session.operator(gameDir);
		session.shown();
		// On a fresh world /day only gives a hint, because the starting time already counts as
		// daytime; /night then moves the time to 13000.
		assertEquals(List.of("[chat] It is already daytime, use /time set 6000 (noon) for another value to change the time."), session.type("/day"));
		assertEquals(List.of("[server] Time set to 13000", "[chat] Now that it is dark out, get shelter soon!"), session.type("/night"));
		// A second /night at 13000 changes nothing and only gives the midnight hint.
		assertEquals(List.of("[chat] It is already night time.  Use /time set 18000 (midnight) or another value to change the time."), session.type("/night"));
		session.setConfig("command_day", "ALL");
		// With command_day set to ALL the command still runs, and from 13000 it sets the time to
		// 1000.
		assertEquals(List.of("[server] Time set to 1000", "[chat] Enjoy the sunshine while it lasts..."), session.type("/day"));
	}

	@Test
	void dayLockAndNightLockStopTheClockAndTimeUnlockStartsIt() throws Exception {
		Session session = Session.operator(gameDir);
		session.shown();
		assertEquals(List.of("[server] Time set to 6000", "[server] Gamerule advance_time is now set to: false", "[chat] It is now daytime, all the time"),
				session.type("/day-lock"));
		// advance_time is false after the lock, so ten ticks leave the time at 6000.
		session.tick(10);
		assertEquals(6000L, session.level().getDayTime());
		// No game rule line appears here, since advance_time is already false.
		assertEquals(List.of("[server] Time set to 18500", "[chat] It is now nighttime, all the time"), session.type("/night-lock"));
		assertEquals(List.of("[server] Gamerule advance_time is now set to: true", "[chat] Re-Enabled doDayLightCycle"), session.type("/time-unlock"));
		session.tick(10);
		// 18500 plus ten ticks, one per tick, gives 18510 now that advance_time is true again.
		assertEquals(18510L, session.level().getDayTime());

		JsonObject config = session.readConfig();
		config.remove("command_night_lock");
		config.remove("command_time_unlock");
		Files.writeString(session.config, config.toString());
		// With its config key removed, a command produces no output at all, not even an error.
		assertEquals(List.of(), session.type("/night-lock"));
		assertEquals(List.of(), session.type("/time-unlock"));
	}

	@Test
	void rainAndStormGoOnAndOffOnlyFromTheRightWeather() throws Exception {
		Session session = Session.operator(gameDir);
		session.shown();
		// In clear weather all three commands only explain why nothing happens.
		assertEquals(List.of("[chat] This command is used to stop the rain, but it is not raining."), session.type("/rain-off"));
		assertEquals(List.of("[chat] To make it stormy/thundering, it has to be raining first.  Use /rain-on command to start the rain."), session.type("/storm-on"));
		assertEquals(List.of("[chat] To turn off thunderstorms, it has to be raining first."), session.type("/storm-off"));
		assertEquals(List.of("[server] Weather set to rain", "[chat] I'm singing in the rain..."), session.type("/rain-on"));
		assertEquals(List.of("[chat] It is already raining!"), session.type("/rain-on"));
		assertEquals(List.of("[server] Weather set to thunder", "[chat] Stormy weather is coming..."), session.type("/storm-on"));
		// Ending the storm returns the weather to rain, not to clear skies.
		assertEquals(List.of("[server] Weather set to rain", "[chat] Back to peaceful raining..."), session.type("/storm-off"));
		assertEquals(List.of("[server] Weather set to clear", "[chat] Nothing but clear skies ahead!"), session.type("/rain-off"));
	}

	@Test
	void stormOffDuringPlainRainKeepsTheRain() throws Exception {
		Session session = Session.operator(gameDir);
		session.type("/rain-on");
		// Under both OPS and ALL, /storm-off during plain rain gives only the chat line and no
		// weather line, since the weather already is rain.
		for (String mode : List.of("OPS", "ALL")) {
			session.setConfig("command_storm_off", mode);
			// The mode is passed as the failure message, so a failing run names its mode.
			assertEquals(List.of("[chat] Back to peaceful raining..."), session.type("/storm-off"), mode);
		}
	}
}
