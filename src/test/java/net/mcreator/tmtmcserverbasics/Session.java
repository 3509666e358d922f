package net.mcreator.tmtmcserverbasics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import standin.Host;

/**
 * Starts the stand-in server with the mod as the host does, in its own game directory, with one
 * player logged in, and records what it prints: what the player is shown ([chat], [action bar]),
 * what changes in the world ([server]) and the log.
 */
final class Session {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	final Host host;
	final Path config;
	private final ByteArrayOutputStream out;
	private int read;
	private final List<String> log = new ArrayList<>();

	private Session(Host host, Path gameDir, ByteArrayOutputStream out) {
		this.host = host;
		this.config = gameDir.resolve("config/serverbasicsconfig.json");
		this.out = out;
	}

	static Session start(Path gameDir, String playerName, int permissionLevel) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each session replaces System.out, so starting a second session stops output from
		// reaching the earlier one's buffer.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		return new Session(Host.start(gameDir, playerName, permissionLevel), gameDir, out);
	}

	static Session operator(Path gameDir) throws Exception {
		return start(gameDir, "Steve", 4);
	}

	ServerPlayer player() {
		return host.player;
	}

	ServerLevel level() {
		return host.server.overworld();
	}

	/** The player types a line; returns what was shown or changed meanwhile. */
	List<String> type(String line) {
		host.type(line);
		return shown();
	}

	List<String> tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			host.server.tick();
		return shown();
	}

	/** What was printed since the last call, less the log lines, which go to log(). */
	List<String> shown() {
		String printed = out.toString(StandardCharsets.UTF_8);
		List<String> shown = new ArrayList<>();
		// log() is cleared on every call, so it holds only the log lines from the latest call.
		log.clear();
		// Only text after the read offset is split, so each call returns just what was printed
		// since the previous one.
		for (String line : printed.substring(read).split("\n")) {
			if (line.startsWith("[chat] ") || line.startsWith("[action bar] ") || line.startsWith("[server] "))
				shown.add(line);
			else if (!line.isEmpty())
				log.add(line.substring(line.indexOf("]: ") + 3));
		}
		read = printed.length();
		return shown;
	}

	/** The log messages printed up to the last call of shown(). */
	List<String> log() {
		return log;
	}

	JsonObject readConfig() throws Exception {
		return GSON.fromJson(Files.readString(config), JsonObject.class);
	}

	void setConfig(String key, Object value) throws Exception {
		JsonObject json = readConfig();
		// Booleans are written as JSON booleans and everything else as a string, so a number would
		// be stored as a string.
		if (value instanceof Boolean flag)
			json.addProperty(key, flag);
		else
			json.addProperty(key, value.toString());
		// The file is read and rewritten whole, so keys that were not named keep their values.
		Files.writeString(config, GSON.toJson(json));
	}
}
