// Stand-in for the Bukkit API, not the real server.
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class FileConfiguration extends ConfigurationSection {
	public FileConfiguration(Map<String, Object> values) {
		super(values);
	}

	public FileConfiguration options() {
		return this;
	}

	/** JavaPlugin fills in the defaults as it reads config.yml. */
	public FileConfiguration copyDefaults(boolean value) {
		return this;
	}
}
