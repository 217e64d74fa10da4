// Example host, not a real server: plays the server's part for SkyblockOres.
package example;

import java.io.File;
import java.util.Scanner;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockFromToEvent;

/** Arguments are the player's permissions; each input line is a command or "flow". */
public class ExampleServer {
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		World world = server.createWorld("world");
		server.loadPlugin(new File("plugins"));
		Player player = new Player("Steve", new Location(world, 0, 64, 0), args);
		world.getEntities().add(player);
		Block water = world.getBlockAt(1, 64, 3);
		Block air = world.getBlockAt(2, 64, 3);
		water.setType(Material.WATER);
		world.getBlockAt(3, 64, 3).setType(Material.LAVA);
		Scanner input = new Scanner(System.in);
		while (input.hasNextLine()) {
			String line = input.nextLine();
			if (line.equals("flow")) {
				server.getPluginManager().callEvent(new BlockFromToEvent(water, air));
				System.out.println("formed " + air.getType());
				air.setType(Material.AIR);
			} else {
				server.dispatchCommand(player, line);
				player.messages.forEach(System.out::println);
				player.messages.clear();
			}
		}
	}
}
