// Stand-in for the NeoForge loader and the dedicated server's start: loads the mod found on the class path by its
// META-INF/neoforge.mods.toml, starts the stand-in server, logs one player in and types lines as that player.
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionLevel;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
	private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
	public final MinecraftServer server;
	public final ServerPlayer player;

	private Host(MinecraftServer server, ServerPlayer player) {
		this.server = server;
		this.player = player;
	}

	public static Host start(Path gameDir, String playerName, int permissionLevel) throws Exception {
		FMLPaths.loadAbsolutePaths(gameDir);
		NeoForge.EVENT_BUS = BusBuilder.builder().build();
		IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
		for (URL toml : Collections.list(Host.class.getClassLoader().getResources(MODS_TOML)))
			loadMod(toml, modBus);
		// Only the game-rule registry gets a RegisterEvent here, whereas NeoForge posts one for
		// every registry.
		modBus.post(new RegisterEvent(Registries.GAME_RULE));
		modBus.post(new FMLCommonSetupEvent());
		MinecraftServer server = new MinecraftServer();
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
		ServerPlayer player = new ServerPlayer(server.overworld(), playerName, LevelBasedPermissionSet.forLevel(PermissionLevel.byId(permissionLevel)));
		server.overworld().addNewPlayer(player);
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return new Host(server, player);
	}

	// The player types a line in chat: a command if it starts with '/'.
	public void type(String line) {
		if (line.startsWith("/"))
			server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
		else
			System.out.println("[chat] <" + player.getName().getString() + "> " + line);
	}

	private static void loadMod(URL toml, IEventBus modBus) throws Exception {
		String modId;
		try (InputStream in = toml.openStream()) {
			// Only the first modId is found, by pattern; FML parses the whole TOML and loads every
			// mod that it declares.
			Matcher matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			if (!matcher.find())
				return;
			modId = matcher.group(1);
		}
		List<Class<?>> classes = new ArrayList<>();
		for (String name : classNames(toml))
			classes.add(Class.forName(name));
		for (Class<?> modClass : classes)
			if (modClass.isAnnotationPresent(Mod.class) && modClass.getAnnotation(Mod.class).value().equals(modId))
				modClass.getConstructor(IEventBus.class).newInstance(modBus);
		for (Class<?> subscriber : classes)
			if (subscriber.isAnnotationPresent(EventBusSubscriber.class))
				(onModBus(subscriber) ? modBus : NeoForge.EVENT_BUS).register(subscriber);
	}

	private static boolean onModBus(Class<?> subscriber) {
		return Stream.of(subscriber.getMethods()).filter(method -> method.isAnnotationPresent(SubscribeEvent.class))
				.allMatch(method -> IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]));
	}

	// The names of the classes that stand beside the mods.toml, in a jar or in a folder.
	private static List<String> classNames(URL toml) throws Exception {
		List<String> paths = new ArrayList<>();
		if (toml.getProtocol().equals("jar")) {
			try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
				jar.stream().forEach(entry -> paths.add(entry.getName()));
			}
		} else {
			Path root = Path.of(toml.toURI()).getParent().getParent();
			try (Stream<Path> files = Files.walk(root)) {
				files.forEach(file -> paths.add(root.relativize(file).toString().replace('\\', '/')));
			}
		}
		return paths.stream().filter(path -> path.endsWith(".class") && !path.contains("-")).map(path -> path.substring(0, path.length() - 6).replace('/', '.')).toList();
	}

	// Arguments: the player's name (Steve) and permission level (0). Each line of standard input is typed by that
	// player on the server thread, which ticks 20 times a second; at the end of input it ticks 40 more times.
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Thread.currentThread().setName("Server thread");
		Host host = start(Path.of(""), args.length > 0 ? args[0] : "Steve", args.length > 1 ? Integer.parseInt(args[1]) : 0);
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		String endOfInput = new String("end of input");
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;)
					lines.add(line);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			lines.add(endOfInput);
		}, "Input reader");
		reader.setDaemon(true);
		reader.start();
		for (int ticksLeft = -1; ticksLeft != 0; ticksLeft = ticksLeft > 0 ? ticksLeft - 1 : ticksLeft) {
			long next = System.nanoTime() + 50_000_000L;
			for (String line; (line = lines.poll()) != null;) {
				if (line == endOfInput)
					ticksLeft = 40;
				else
					host.type(line);
			}
			host.server.tick();
			Thread.sleep(Math.max(0L, (next - System.nanoTime()) / 1_000_000L));
		}
	}
}
