// Stand-in for the Minecraft server that hosts Bukkit plugins. It plays no game: it carries the
// Essentials stand-in, loads each plugin jar in plugins/, enables the plugins after those they
// depend on, and reads console lines from standard input (see the README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final List<Plugin> enabled = new ArrayList<Plugin>();
	private final File pluginFolder;
	private final PrintStream out;
	private final Logger log = Logger.getLogger("Minecraft");
	private final Handler logHandler = new Handler() {
		public void publish(LogRecord record) {
			out.println("[" + record.getLevel() + "] " + record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println(ChatColor.stripColor(message));
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public StandInServer(File folder, PrintStream out) {
		this.pluginFolder = new File(folder, "plugins");
		this.out = out;
		log.setUseParentHandlers(false);
		log.addHandler(logHandler);
		Map<String, Object> yml = new HashMap<String, Object>();
		yml.put("name", "Essentials");
		yml.put("version", "1.0");
		add(new Essentials(), new PluginDescriptionFile(yml));
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), System.out);
		File[] jars = server.pluginFolder.listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
			server.loadPlugin(jar);
		server.enablePlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop"))
			server.console(line);
		server.stop();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** Loads a plugin jar, or a folder laid out as one, with a class loader of its own. */
	@SuppressWarnings("resource")
	public void loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(in));
			add((JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance(), description);
		}
	}

	private void add(JavaPlugin plugin, PluginDescriptionFile description) {
		Map<String, PluginCommand> own = new HashMap<String, PluginCommand>();
		for (String name : description.getCommands().keySet())
			own.put(name, new PluginCommand());
		// Only command names are registered, not their aliases, and a later plugin's command of
		// the same name replaces an earlier one; Bukkit also registers aliases and keeps the first
		// plugin's command under the bare name.
		commands.putAll(own);
		plugin.init(this, description, new File(pluginFolder, description.getName()), own);
		pluginManager.plugins.put(description.getName(), plugin);
	}

	public void enablePlugins() {
		for (Plugin plugin : pluginManager.plugins.values())
			enable(plugin);
	}

	private void enable(Plugin plugin) {
		if (enabled.contains(plugin))
			return;
		for (String name : plugin.getDescription().getDepend())
			enable(pluginManager.getPlugin(name));
		plugin.onEnable();
		enabled.add(plugin);
	}

	/** Disables the plugins in the reverse of the order they were enabled in. */
	public void stop() {
		for (int i = enabled.size() - 1; i >= 0; i--)
			enabled.get(i).onDisable();
		enabled.clear();
		log.removeHandler(logHandler);
	}

	/** Runs one console line, then the tasks it queued. */
	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "":
				break;
			case "join":
				pluginManager.callEvent(new PlayerJoinEvent(player(words[1])));
				break;
			case "op":
				player(words[1]).setOp(true);
				break;
			case "give":
				ItemStack item = new ItemStack(Material.getMaterial(Integer.parseInt(words[2])),
						words.length > 3 ? Integer.parseInt(words[3]) : 1);
				for (int i = 4; i < words.length; i++)
					item.addEnchantment(Enchantment.getByName(words[i].split(":")[0]), Integer.parseInt(words[i].split(":")[1]));
				player(words[1]).getInventory().addItem(item);
				break;
			case "as":
				dispatch(player(words[1]), line.trim().split("\\s+", 3)[2]);
				break;
			default:
				dispatch(console, line);
			}
			// Queued tasks run right after the line that queued them, whatever delay they were
			// given, unlike Bukkit, which runs them after that many ticks.
			scheduler.runPending();
		} catch (Exception e) {
			out.println("Internal error: " + e);
		}
	}

	private Player player(String name) {
		// Any name makes a player on first use, unlike a real server, where players exist only
		// while connected.
		return players.computeIfAbsent(name, n -> new Player(n, out));
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null)
			sender.sendMessage("Unknown command: " + words[0]);
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
