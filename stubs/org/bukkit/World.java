// Stand-in for the Bukkit API, not the real server.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class World {
	private final String name;
	private final Map<Location, Block> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public Block getBlockAt(Location location) {
		return blocks.computeIfAbsent(location, Block::new);
	}

	public Block getBlockAt(int x, int y, int z) {
		return getBlockAt(new Location(this, x, y, z));
	}

	/** The live list of who is in this world. */
	public List<Entity> getEntities() {
		return entities;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("sound " + sound + " at " + location);
	}

	@Override
	public String toString() {
		return name;
	}
}
