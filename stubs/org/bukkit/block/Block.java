// Stand-in for the Bukkit API, not the real server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** The world keeps one per location. */
public class Block {
	private final Location location;
	private Material type = Material.AIR;

	public Block(Location location) {
		this.location = location;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		// This stub only stores the type, unlike Bukkit, which also applies physics by default.
		this.type = type;
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face, 1);
	}

	public Block getRelative(BlockFace face, int distance) {
		return getWorld().getBlockAt(location.x() + face.x * distance, location.y() + face.y * distance,
				location.z() + face.z * distance);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}
}
