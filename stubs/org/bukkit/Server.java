// Stand-in for the Bukkit API, not the real server.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();

	public Server() {
		Bukkit.setServer(this);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public World createWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	/** Reads plugin.yml from the classpath, creates its main class and enables it. */
	public JavaPlugin loadPlugin(File pluginsFolder) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		// Only the command names are registered, not their aliases, unlike Bukkit, which also
		// routes each alias listed in plugin.yml.
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) command, plugin);
		}
		plugin.onEnable();
		return plugin;
	}

	/** Hands a line without its slash to the plugin that declares the command. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		JavaPlugin plugin = commands.get(words[0]);
		return plugin != null
				&& plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
