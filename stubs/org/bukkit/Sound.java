// Stand-in for the Bukkit API, not the real server.
package org.bukkit;

public enum Sound {
	BLOCK_LAVA_EXTINGUISH
}
