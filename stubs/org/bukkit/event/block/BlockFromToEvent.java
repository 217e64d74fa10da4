// Stand-in for the Bukkit API, not the real server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

/** A fluid in block flows into toBlock. */
public class BlockFromToEvent extends Event {
	private final Block block;
	private final Block toBlock;
	private boolean cancelled;

	public BlockFromToEvent(Block block, Block toBlock) {
		this.block = block;
		this.toBlock = toBlock;
	}

	public Block getBlock() {
		return block;
	}

	public Block getToBlock() {
		return toBlock;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
