/*
 * Checks the text of the informational commands, the rule listing and the rule switching,
 * comparing whole chat lines with their § formatting codes. Tests start an operator named Steve in
 * a fresh game directory.
 */
package net.mcreator.tmtmcserverbasics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InfoCommandsTest {
	@TempDir
	Path gameDir;

	@Test
	void modCommandsListsTheCommandsWithGodOnAndOffTheRightWayRound() throws Exception {
		Session session = Session.operator(gameDir);
		session.shown();
		for (String mode : List.of("ALL", "OPS")) {
			session.setConfig("command_mod_commands", mode);
			List<String> listing = session.type("/mod-commands");
			// ALL mode lists three more lines than OPS: 36 against 33.
			assertEquals(mode.equals("ALL") ? 36 : 33, listing.size(), mode);
			assertTrue(listing.contains("[chat] \u00A72TmTmc-ServerBasics in-game commands"), mode);
			assertTrue(listing.contains("[chat] /god-on \u00A72enables invulnerable mode in Survival"), mode);
			assertTrue(listing.contains("[chat] /god-off \u00A72disables invulnerable mode in Survival"), mode);
		}
	}

	@Test
	void gamerulesTellsHowToSetResetAndGetTheRules() throws Exception {
		Session session = Session.operator(gameDir);
		session.shown();
		List<String> lines = session.type("/gamerules");
		// Eight lines in all. Only the ones at indexes 1, 3, 4 and 5 are pinned, and 3 and 4 only
		// by how they start.
		assertEquals(8, lines.size());
		assertEquals("[chat] \u00A7aTmTmc-ServerBasics: \u00A7fUse \u00A72/mod-commands\u00A7f for list of commands", lines.get(1));
		assertTrue(lines.get(3).startsWith("[chat] To \u00A72SET\u00A7r Gamerules for keep_inventory"));
		assertTrue(lines.get(4).startsWith("[chat] To \u00A72RESET\u00A7r Gamerules for keep_inventory"));
		assertEquals("[chat] To \u00A72GET\u00A7r the current Gamerules, use \u00A7a/getrules \u00A7r", lines.get(5));
	}

	@Test
	void serverhelpShowsTheHelpAndTheGameruleLink() throws Exception {
		Session session = Session.operator(gameDir);
		session.shown();
		for (String mode : List.of("OPS", "ALL")) {
			session.setConfig("command_serverhelp", mode);
			// Only the /commands text changes with the mode: yellow §e in ALL, plain in OPS. The
			// name comes from the operator session.
			assertEquals(List.of("[chat] Steve, for current gamerule settings, type in /getrules", "[chat]  ",
					"[chat] For TmTmc-ServerBasics in-game commands, type in " + (mode.equals("ALL") ? "\u00A7e/commands" : "/commands"),
					"[chat] Online Gamerule Help: ", "[chat] https://minecraft.gamepedia.com/Commands/gamerule"), session.type("/serverhelp"), mode);
		}
	}

	@Test
	void getrulesListsEveryRuleBetweenTheHeaderAndTheEndLine() throws Exception {
		Session session = Session.operator(gameDir);
		session.shown();
		List<String> lines = session.type("/getrules");
		// 63 lines: a blank line and the header come first, the end line is last at index 62, and
		// every rule lies in between.
		assertEquals(63, lines.size());
		assertEquals(List.of("[chat]  ", "[chat] \u00A7e--Current Gamerule Settings--", "[chat] advance_time is \u00A72TRUE"), lines.subList(0, 3));
		assertEquals("[chat] \u00A7e-- End of Gamerules --", lines.get(62));
		// The mod's own rules appear with the tmtmcserverbasics: prefix and are off by default.
		for (String rule : List.of("break_more_dirts", "break_more_diorites", "break_more_stones"))
			assertTrue(lines.contains("[chat] \u00A7etmtmcserverbasics:\u00A7f" + rule + " is \u00A7eFALSE"), rule);
		// The line before entity_drops anchors the next eleven. They are the whole
		// CallGetRules2Procedure batch, with fire_spread_radius_around_player at its default of
		// 128, then limited_crafting, which shows that the handoff to the next batch keeps its
		// order.
		int first = lines.indexOf("[chat] ender_pearls_vanish_on_death is \u00A72TRUE");
		assertEquals(List.of("[chat] entity_drops is \u00A72TRUE", "[chat] fall_damage is \u00A72TRUE", "[chat] fire_damage is \u00A72TRUE",
				"[chat] fire_spread_radius_around_player is \u00A72128", "[chat] forgive_dead_players is \u00A72TRUE", "[chat] freeze_damage is \u00A72TRUE",
				"[chat] global_sound_events is \u00A72TRUE", "[chat] immediate_respawn is \u00A7eFALSE", "[chat] keep_inventory is \u00A7eFALSE",
				"[chat] lava_source_conversion is \u00A7eFALSE", "[chat] limited_crafting is \u00A7eFALSE"), lines.subList(first + 1, first + 12));
	}

	@Test
	void getrulesAfterADayLockStillStartsWithTheHeader() throws Exception {
		Session session = Session.operator(gameDir);
		// The lock's output is left unread. With no ticks in between, advance_time already reads
		// FALSE, so the lock takes effect at once.
		session.type("/day-lock");
		for (String mode : List.of("OPS", "ALL")) {
			session.setConfig("command_getrules", mode);
			assertEquals(List.of("[chat]  ", "[chat] \u00A7e--Current Gamerule Settings--", "[chat] advance_time is \u00A7eFALSE"), session.type("/getrules").subList(0, 3), mode);
		}
	}

	@Test
	void setrulesAndResetrulesSwitchTheFourRules() throws Exception {
		Session session = Session.operator(gameDir);
		session.shown();
		// On default rules, /resetrules has nothing to undo and points to /setrules.
		assertEquals(List.of("[chat]  ", "[chat] No changes needed. To change the gamerules, use \u00A72/setrules\u00A7f"), session.type("/resetrules"));
		// The four [server] lines for the rule changes come before the chat summary.
		assertEquals(List.of("[server] Gamerule advance_weather is now set to: false", "[server] Gamerule fire_damage is now set to: false",
				"[server] Gamerule keep_inventory is now set to: true", "[server] Gamerule spread_vines is now set to: false", "[chat]  ",
				"[chat] advance_weather is now \u00A7eFALSE", "[chat] fire_damage  is now \u00A7eFALSE", "[chat] keep_inventory is now \u00A72TRUE",
				"[chat] spread_vines is now \u00A7eFALSE", "[chat] \u00A7e--Completed \u00A72/setrules\u00A7f command--"), session.type("/setrules"));
		// A second /setrules finds the rules already set and points the other way.
		assertEquals(List.of("[chat]  ", "[chat] No changes needed. To change the gamerules, use \u00A72/resetrules\u00A7f"), session.type("/setrules"));
		// With ALL, the same run adds a last line saying the command is allowed for everyone.
		session.setConfig("command_resetrules", "ALL");
		assertEquals(List.of("[server] Gamerule advance_weather is now set to: true", "[server] Gamerule fire_damage is now set to: true",
				"[server] Gamerule keep_inventory is now set to: false", "[server] Gamerule spread_vines is now set to: true", "[chat]  ",
				"[chat] advance_weather is now \u00A72TRUE", "[chat] fire_damage is now \u00A72TRUE", "[chat] keep_inventory is now \u00A7eFALSE",
				"[chat] spread_vines is now \u00A72TRUE", "[chat] \u00A7e--Completed \u00A72/resetrules\u00A7f command--", "[chat] \u00A72/resetrules\u00A7f allowed for ALL"),
				session.type("/resetrules"));
	}
}
