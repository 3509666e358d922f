/*
 * Drives the player commands through a session and checks both the lines the player sees and the
 * player's state afterwards: game mode, abilities, health, food, persistent data and position.
 * Operators get level 4, and most commands act at once. The god commands for operators show their
 * effect only on the twentieth server tick, which the tests step through with tick().
 */
package net.mcreator.tmtmcserverbasics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.GameType;

class PlayerCommandsTest {
	@TempDir
	Path gameDir;

	@Test
	void gameModeCommandsSetTheModeAndOneOfTheFourFlags() throws Exception {
		Session session = Session.operator(gameDir);
		session.shown();
		// From survival, /gmc also grants flight and invulnerability, as the abilities line shows.
		assertEquals(List.of("[server] Steve's game mode is now creative", "[server] Steve's abilities: mayfly=true, flying=false, invulnerable=true",
				"[chat] Set game mode to Creative"), session.type("/gmc"));
		// The three lists line up by index. The loop ends on /gmc, so creative is checked once
		// more after the other modes.
		List<String> commands = List.of("/gma", "/gmsp", "/gms", "/gmc");
		List<GameType> modes = List.of(GameType.ADVENTURE, GameType.SPECTATOR, GameType.SURVIVAL, GameType.CREATIVE);
		List<String> flags = List.of("inAdventureMode", "inSpectatorMode", "inSurvivalMode", "inCreativeMode");
		for (int i = 0; i < commands.size(); i++) {
			List<String> lines = session.type(commands.get(i));
			assertEquals("[server] Steve's game mode is now " + modes.get(i).getName(), lines.get(0));
			// Only the start of the closing line is checked.
			assertTrue(lines.get(lines.size() - 1).startsWith("[chat] Set game mode to "));
			assertEquals(modes.get(i), session.player().gameMode());
			CompoundTag data = session.player().getPersistentData();
			for (String flag : flags)
				assertEquals(flag.equals(flags.get(i)), data.getBooleanOr(flag, false), commands.get(i) + " " + flag);
		}
	}

	@Test
	void flyOnAndOff() throws Exception {
		Session session = Session.operator(gameDir);
		session.shown();
		assertEquals(List.of("[server] Steve's abilities: mayfly=true, flying=false, invulnerable=false", "[chat] You can now fly"), session.type("/fly-on"));
		// Flight is switched on by hand, so the flying=false in /fly-off's line shows it also ends
		// flight in progress.
		session.player().getAbilities().flying = true;
		assertEquals(List.of("[server] Steve's abilities: mayfly=false, flying=false, invulnerable=false", "[chat] You can no longer fly"), session.type("/fly-off"));
	}

	@Test
	void godOnAndOffForOperatorsTakeEffectTwentyTicksLater() throws Exception {
		Session session = Session.operator(gameDir);
		session.shown();
		assertEquals(List.of(), session.type("/god-on"));
		// Nothing appears after 19 ticks. The change and its message come on the 20th.
		assertEquals(List.of(), session.tick(19));
		assertEquals(List.of("[server] Steve's abilities: mayfly=false, flying=false, invulnerable=true", "[chat] Switched to protection mode"), session.tick(1));
		// While protected, /die prints nothing and health stays at the full 20.
		assertEquals(List.of(), session.type("/die"));
		assertEquals(20.0F, session.player().getHealth());
		assertEquals(List.of(), session.type("/god-off"));
		assertEquals(List.of(), session.tick(19));
		assertEquals(List.of("[server] Steve's abilities: mayfly=false, flying=false, invulnerable=false", "[chat] You are now vulnerable!"), session.tick(1));
		session.setConfig("command_god_on", "ALL");
		// With ALL, the change is immediate and the persistent Invulnerable flag is set.
		assertEquals(List.of("[server] Steve's abilities: mayfly=false, flying=false, invulnerable=true", "[chat] Switched to protection mode"), session.type("/god-on"));
		assertTrue(session.player().getPersistentData().getBooleanOr("Invulnerable", false));
	}

	@Test
	void healmeRestoresHealthAndFeedmeFeedsOnlyInSurvival() throws Exception {
		Session session = Session.operator(gameDir);
		// Health and food are lowered first, so the restore to 20 and the saturation of 10 are
		// visible.
		session.player().setHealth(5.0F);
		session.player().getFoodData().setFoodLevel(3);
		session.shown();
		assertEquals(List.of("[server] Steve's health is now 20.0", "[chat] You have been healed"), session.type("/healme"));
		assertEquals(List.of("[server] Steve's food level is now 20", "[server] Steve's saturation is now 10.0", "[chat] Your food levels have been updated"),
				session.type("/feedme"));
		session.type("/gmc");
		session.player().getFoodData().setFoodLevel(3);
		// In creative, the food level stays at 3.
		assertEquals(List.of("[server] Steve's food level is now 3", "[chat] Command is only functional in Survival Mode"), session.type("/feedme"));
	}

	@Test
	void dieKillsThePlayer() throws Exception {
		// A level-0 player may use /die.
		Session session = Session.start(gameDir, "Alex", 0);
		session.shown();
		assertEquals(List.of("[server] Alex died", "[chat] Death by choice!  Better luck next time!"), session.type("/die"));
		assertEquals(0.0F, session.player().getHealth());
	}

	@Test
	void setHomeGoHomeAndDelHome() throws Exception {
		Session session = Session.operator(gameDir);
		session.shown();
		assertEquals(List.of("[chat] You have set your home spawn.  Use /go-home to return here."), session.type("/set-home"));
		session.type("/tp 100 70 -30");
		// The home is where /set-home ran, the player's start at 0.5 64.0 0.5, not where /tp left
		// them.
		assertEquals(List.of("[server] Steve moved to 0.5 64.0 0.5", "[chat] Welcome back Home!"), session.type("/go-home"));
		assertEquals(List.of("[chat] You have removed your home spawn.  Use /set-home to create another location"), session.type("/del-home"));
		session.type("/tp 100 70 -30");
		assertEquals(List.of("[chat] You need to first set your home spawn using the /set-home command."), session.type("/go-home"));
	}

	@Test
	void goHomeBeforeAnySetHomeGivesTheHintAndDoesNotMove() throws Exception {
		Session session = Session.operator(gameDir);
		session.shown();
		for (String mode : List.of("ALL", "OPS")) {
			session.setConfig("command_go_home", mode);
			assertEquals(List.of("[chat] You need to first set your home spawn using the /set-home command."), session.type("/go-home"), mode);
			// X stays at 0.5, the start position.
			assertEquals(0.5, session.player().getX());
		}
	}

	@Test
	void locationShowsTheRoundedCoordinates() throws Exception {
		Session session = Session.operator(gameDir);
		session.type("/tp 10.5 64.2 -10.5");
		// Rounding: 10.5 gives 11, 64.2 gives 64 and -10.5 gives -10, so halves go toward positive
		// infinity.
		assertEquals(List.of("[chat] \u00A7aYou are currently located at (rounded): \u00A7aX: \u00A7f11  \u00A7aY: \u00A7f64  \u00A7aZ: \u00A7f-10"), session.type("/location"));
	}

	@Test
	void worldspawnMovesTheWorldSpawnOnlyWhenSetForOperators() throws Exception {
		Session player = Session.start(gameDir, "Alex", 0);
		player.type("/tp 30 64 30");
		assertEquals(List.of("[action bar] Alex, You do not have access to that command!"), player.type("/worldspawn"));
		Session session = Session.operator(gameDir);
		session.type("/tp 12.7 70 -3.2");
		// The spawn is the block position, with each coordinate rounded down: 12.7 gives 12 and
		// -3.2 gives -4.
		assertEquals(List.of("[server] World spawn set to 12 70 -4", "[chat] Global Spawn has been set to: 12 70 -4"), session.type("/worldspawn"));
		session.setConfig("command_worldspawn", "ALL");
		session.type("/tp 0 64 0");
		// Set to ALL, /worldspawn refuses even the operator.
		assertEquals(List.of("[chat] /worldspawn command is not available for all users"), session.type("/worldspawn"));
	}
}
