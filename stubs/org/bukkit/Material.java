// Stand-in for the Bukkit API, not the real server.
package org.bukkit;

public enum Material {
	AIR, WATER, LAVA, COBBLESTONE, COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE;

	/** The material with this name, or null. */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
