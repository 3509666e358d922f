/*
 * Checks startup: the config file is written with defaults when absent and left as it is when
 * present. The welcome message on login follows the file's settings.
 */
package net.mcreator.tmtmcserverbasics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartupTest {
	@TempDir
	Path gameDir;

	@Test
	void configIsCreatedWithItsDefaultsAndAnExistingOneIsKept() throws Exception {
		Session first = Session.operator(gameDir);
		first.shown();
		assertTrue(first.log().contains("serverbasicsconfig.json did not exist, created"));
		JsonObject config = first.readConfig();
		// The default file holds 40 keys. The enable flags are booleans and the command values are
		// strings.
		assertEquals(40, config.size());
		assertTrue(config.get("enable_commands").getAsBoolean());
		assertTrue(config.get("enable_welcome_message").getAsBoolean());
		assertEquals("Welcome to our server ", config.get("welcome_message").getAsString());
		assertEquals("OPS", config.get("command_day").getAsString());
		assertEquals("ALL", config.get("command_set_home").getAsString());

		first.setConfig("welcome_message", "Hello ");
		String edited = Files.readString(first.config);
		Session second = Session.operator(gameDir);
		// The welcome text is the configured message with the player's name right after it: Hello
		// plus a space, then Steve, gives Hello Steve.
		assertTrue(second.shown().contains("[chat] Hello Steve"));
		assertTrue(second.log().contains("config/serverbasicsconfig.json file is present, skipping."));
		// Startup leaves an existing file exactly as it was.
		assertEquals(edited, Files.readString(second.config));
	}

	@Test
	void welcomeMessageOnLoginUnlessDisabled() throws Exception {
		Session session = Session.start(gameDir, "Alex", 0);
		assertEquals(List.of("[server] Alex joined the game", "[chat] Welcome to our server Alex"), session.shown());

		session.setConfig("enable_welcome_message", false);
		Session again = Session.start(gameDir, "Alex", 0);
		assertEquals(List.of("[server] Alex joined the game"), again.shown());
		// Disabling the welcome message also leaves a log line.
		assertTrue(again.log().contains("Welcome Message is disabled in serverbasicsconfig.json"));

		// An empty config gives no welcome line, only the join.
		Files.writeString(again.config, "");
		assertEquals(List.of("[server] Alex joined the game"), Session.start(gameDir, "Alex", 0).shown());
	}
}
