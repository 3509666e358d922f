/*
 * Checks the gate that runs before each mod command: the per-command ALL/OPS value, the
 * enable_commands switch, the player's permission level and the presence of the config file. Each
 * test gets its own temporary game directory, so the config created at startup is fresh.
 */
package net.mcreator.tmtmcserverbasics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.world.level.GameType;

class ConfigGateTest {
	@TempDir
	Path gameDir;

	@Test
	void aValueOtherThanAllOrOpsLeavesTheCommandNotConfigured() throws Exception {
		Session session = Session.operator(gameDir);
		Map<String, String> replies = Map.of("command_day", "/day command is not configured with ALL or OPS", "command_getrules",
				"\u00A72/getrules\u00A7f command is not configured with ALL or OPS", "command_gmc", "/gmc command is not configured with ALL or OPS", "command_mod_commands",
				"/mod-commands command is not configured with ALL or OPS Values", "command_set_home", "/set-home command is not configured with ALL or OPS");
		for (Map.Entry<String, String> reply : replies.entrySet()) {
			// Lowercase all is not accepted as ALL. The expected reply also shows this check comes
			// before the enable_commands switch, which is turned off next.
			session.setConfig(reply.getKey(), "all");
			// Discards the output so far, so type() returns only the command's reply.
			session.shown();
			session.setConfig("enable_commands", false);
			// Maps a key to its command: command_mod_commands becomes /mod-commands and
			// command_getrules becomes /getrules.
			String command = "/" + reply.getKey().substring("command_".length()).replace('_', '-');
			assertEquals(List.of("[chat] " + reply.getValue()), session.type(command), command);
			session.setConfig("enable_commands", true);
		}
	}

	@Test
	void enableCommandsFalseDisablesTheCommands() throws Exception {
		Session session = Session.operator(gameDir);
		session.setConfig("enable_commands", false);
		session.shown();
		for (String command : List.of("/day", "/getrules", "/gmc", "/mod-commands", "/set-home"))
			assertEquals(List.of("[chat] All commands are disabled in configuration"), session.type(command), command);
		// /fly-on reports on the action bar instead of chat, and the game mode stays at survival.
		assertEquals(List.of("[action bar] All commands are disabled in configuration"), session.type("/fly-on"));
		assertEquals(GameType.SURVIVAL, session.player().gameMode());
	}

	@Test
	void opsCommandsRefusePlayersBelowLevelFourAndChangeNothing() throws Exception {
		Session session = Session.start(gameDir, "Alex", 3);
		session.shown();
		for (String command : List.of("/night", "/gmc", "/getrules", "/healme", "/fly-on", "/day-lock", "/god-on")) {
			assertEquals(List.of("[action bar] Alex, You do not have access to that command!"), session.type(command), command);
			assertTrue(session.log().contains("Alex, You do not have access to that command!"), command);
		}
		session.setConfig("command_mod_commands", "OPS");
		assertEquals(List.of("[action bar] Alex, You do not have access to that command!"), session.type("/mod-commands"));
		// Twenty quiet ticks show that no refused command left delayed work behind.
		assertEquals(List.of(), session.tick(20));
	}

	@Test
	void aMissingConfigFileMakesTheCommandsSendAndChangeNothing() throws Exception {
		Session session = Session.operator(gameDir);
		// Deleted after startup created it, so each command finds no file. type() resets log() on
		// every call, so the one-line log belongs to that command alone.
		Files.delete(session.config);
		session.shown();
		for (String command : List.of("/night", "/gmc", "/getrules", "/set-home", "/die", "/rain-on")) {
			assertEquals(List.of(), session.type(command), command);
			assertEquals(List.of("Unable to locate or read the serverbasicsconfig.json configuration file"), session.log(), command);
		}
	}
}
