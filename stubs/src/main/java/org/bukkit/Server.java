/*
 * Stand-in for a Bukkit server, a host this machine lacks: it loads the plug-in jars named on its
 * command line, then reads console lines in which a person plays the players and the staff (see
 * README.md), and prints what players and the console are sent. The console itself is its sender.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * This stub's server is itself the console sender, named CONSOLE, whereas Bukkit's Server is an
 * interface whose console is a separate sender.
 */
public class Server implements CommandSender {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	// Commands by name and alias, online players and ops by lower-case name
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Set<String> ops = new HashSet<>();

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		// Each new server replaces the static one, so Bukkit answers from the latest; Bukkit's own
		// setServer refuses to replace a server once one is set.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		Server server = new Server(new File("."), System.out);
		for (String file : args)
			server.load(new File(file));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		boolean running = true;
		for (String line; running && (line = in.readLine()) != null;) {
			try {
				running = server.handle(line);
			} catch (RuntimeException e) {
				server.print("Error: " + e);
			}
		}
		server.pluginManager.disablePlugins();
	}

	// Loads a plug-in jar (or folder) from its plugin.yml, creates its commands and enables it
	@SuppressWarnings("unchecked")
	public void load(File file) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, Server.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor()
				.newInstance();
		plugin.init(this, name, new File(folder, "plugins/" + name), loader);
		((Map<String, Map<String, Object>>) description.get("commands")).forEach((label, properties) -> {
			Command command = new Command((String) properties.get("usage"));
			commands.put(label.toLowerCase(), command);
			for (Object alias : (List<?>) properties.getOrDefault("aliases", List.of()))
				commands.put(alias.toString().toLowerCase(), command);
		});
		pluginManager.enablePlugin(plugin);
	}

	// Handles one console line; false after "stop"
	public boolean handle(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].endsWith(":")) {
			Player player = player(words[0].substring(0, words[0].length() - 1));
			String text = line.substring(line.indexOf(':') + 1).trim();
			if (text.startsWith("/")) {
				if (!call(new PlayerCommandPreprocessEvent(player, text)))
					dispatch(player, text.substring(1));
			} else if (!call(new AsyncPlayerChatEvent(player, text))) {
				print("<" + player.getName() + "> " + text);
			}
			return true;
		}
		switch (words[0]) {
		case "":
			break;
		case "stop":
			pluginManager.disablePlugins();
			return false;
		case "join":
			Player joined = new Player(this, words[1]);
			players.put(words[1].toLowerCase(), joined);
			call(new PlayerJoinEvent(joined));
			break;
		case "quit":
			call(new PlayerQuitEvent(player(words[1])));
			players.remove(words[1].toLowerCase());
			break;
		case "op":
			ops.add(words[1].toLowerCase());
			break;
		case "move":
			if (!call(new PlayerMoveEvent(player(words[1]))))
				print(words[1] + "'s move goes through");
			break;
		case "break", "place", "interact":
			Player player = player(words[1]);
			Block block = new Block(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
			Event event = switch (words[0]) {
			case "break" -> new BlockBreakEvent(block, player);
			case "place" -> new BlockPlaceEvent(block, player);
			default -> new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block);
			};
			if (!call(event))
				print(player.getName() + "'s " + words[0] + " at " + words[2] + ", " + words[3] + ", " + words[4]
						+ " goes through");
			break;
		default:
			dispatch(this, line);
		}
		return true;
	}

	private Player player(String name) {
		Player player = getPlayer(name);
		if (player == null)
			throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	// Hands the event to the listeners; true when one of them cancelled it
	private boolean call(Event event) {
		pluginManager.callEvent(event);
		return event.isCancelled();
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null)
			sender.sendMessage("Unknown command: " + words[0]);
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	// Prints one line, colour codes taken out
	public void print(String text) {
		out.println(text.replaceAll("\u00A7.", ""));
	}

	public boolean isOp(String name) {
		return ops.contains(name.toLowerCase());
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Command getPluginCommand(String name) {
		// The name is looked up as given, so a name in capitals finds nothing in this stub,
		// whereas Bukkit's command map lowers the name first.
		return commands.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean hasPermission(String name) {
		return true;
	}

	public void sendMessage(String message) {
		print(message);
	}
}
