// Stand-in for the Bukkit API, not the real server.
package org.bukkit;

import org.bukkit.entity.Entity;

public record Chunk(World world, int x, int z) {
	/** The world's entities standing in this 16 by 16 column. */
	public Entity[] getEntities() {
		return world.getEntities().stream().filter(entity -> entity.getLocation().getChunk().equals(this))
				.toArray(Entity[]::new);
	}
}
