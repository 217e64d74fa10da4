// Stand-in for the Bukkit API, not the real server.
package org.bukkit;

public record Location(World world, int x, int y, int z) {
	public World getWorld() {
		return world;
	}

	public Chunk getChunk() {
		return new Chunk(world, x >> 4, z >> 4);
	}
}
