// Stand-in for the Bukkit API, not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Server server;
	private File dataFolder;
	private FileConfiguration config;

	/** The loading server's call, before onEnable. */
	public void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** A key that the data folder's config.yml lacks takes the bundled value. */
	public void reloadConfig() {
		Map<String, Object> values = new LinkedHashMap<>();
		File file = new File(dataFolder, "config.yml");
		try {
			if (file.exists()) {
				values = new Yaml().load(Files.readString(file.toPath()));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// This stub writes the defaults into the values themselves, so saveConfig saves them. In
		// Bukkit they stay defaults and are saved only with copyDefaults on.
		addDefaults(values, new Yaml().load(getClass().getClassLoader().getResourceAsStream("config.yml")));
		config = new FileConfiguration(values);
	}

	@SuppressWarnings("unchecked")
	private static void addDefaults(Map<String, Object> values, Map<String, Object> defaults) {
		defaults.forEach((key, value) -> {
			Object old = values.putIfAbsent(key, value);
			if (old instanceof Map && value instanceof Map) {
				addDefaults((Map<String, Object>) old, (Map<String, Object>) value);
			}
		});
	}

	public void saveConfig() {
		try {
			Files.createDirectories(dataFolder.toPath());
			Files.writeString(new File(dataFolder, "config.yml").toPath(), new Yaml().dump(getConfig().values));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
