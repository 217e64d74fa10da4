// Stand-in for the Bukkit API, not the real server.
package org.bukkit.entity;

import org.bukkit.Location;

public class Player extends Entity {
	public Player(String name, Location location, String... permissions) {
		super(name, location, permissions);
	}
}
