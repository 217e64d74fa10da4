// Stand-in for the Bukkit API, not the real server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Entity implements CommandSender {
	private final String name;
	private final Location location;
	private final List<String> permissions;
	/** Every message sent to this entity, for the host to read. */
	public final List<String> messages = new ArrayList<>();

	public Entity(String name, Location location, String... permissions) {
		this.name = name;
		this.location = location;
		this.permissions = List.of(permissions);
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		messages.add(message);
	}
}
