// Stand-in for the Bukkit API, not the real server.
package org.bukkit;

public final class Bukkit {
	private static Server server;

	public static void setServer(Server newServer) {
		server = newServer;
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}
}
