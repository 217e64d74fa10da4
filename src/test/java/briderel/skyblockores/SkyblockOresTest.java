/*
 * Runs the plugin end to end on the stub server and acts as its players and as flowing fluid. Each
 * test first calls start, which writes config.yml into a temporary plugins folder, creates the
 * world named world and loads the plugin through plugin.yml. join adds players straight into the
 * world's live entity list, so the plugin finds them by chunk. flow sets one fluid-to-air flow and
 * fires it as an event. Command replies are read from each player's messages list and compared
 * with texts taken from the loaded config.
 */
package briderel.skyblockores;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Loads the plugin as the server does, then acts as its players and as flowing fluid. */
class SkyblockOresTest {
	/**
	 * Each tier puts all 1000 points on one block, so default forms only cobblestone and vip only
	 * diamond ore, and the formed block shows which tier was chosen.
	 */
	static final String TIERS = "blocktypes: {default: {COBBLESTONE: 1000, COAL_ORE: 0, IRON_ORE: 0, GOLD_ORE: 0, DIAMOND_ORE: 0},"
			+ " vip: {COBBLESTONE: 0, COAL_ORE: 0, IRON_ORE: 0, GOLD_ORE: 0, DIAMOND_ORE: 1000}}\n";
	/**
	 * JUnit gives each test a fresh folder, so no config.yml carries over between tests.
	 */
	@TempDir
	File plugins;
	Server server;
	World world;
	JavaPlugin plugin;

	/**
	 * loadPlugin uses the name in plugin.yml as the data folder, so this is the plugin's file only
	 * while that name is SkyblockOres.
	 */
	File config() {
		return new File(plugins, "SkyblockOres/config.yml");
	}

	/** Starts the server with this config.yml in the plugin's folder. */
	void start(String config) throws Exception {
		// Files.writeString does not create missing parent folders.
		config().getParentFile().mkdirs();
		Files.writeString(config().toPath(), config);
		// The world must exist before loadPlugin, because onEnable runs inside it.
		server = new Server();
		world = server.createWorld("world");
		plugin = server.loadPlugin(plugins);
	}

	/** A player at x in chunk x / 16. */
	Player join(int x, String... permissions) {
		// Names come from the entity count, so they stay distinct until someone is removed: after
		// the removal in aTierPlayerInTheChunkPicksTheTier, the next player is p0 again.
		Player player = new Player("p" + world.getEntities().size(), new Location(world, x, 64, 0), permissions);
		world.getEntities().add(player);
		return player;
	}

	/** Runs fluid into air with beside on its other side; whatever forms must cancel the flow. */
	Material flow(Material fluid, Material beside) {
		// Both blocks sit at x 1 and 2, chunk 0 (2 >> 4 is 0). A player at x 0 shares that chunk,
		// and one at x 40 is in chunk 2.
		Block from = world.getBlockAt(1, 64, 3), to = world.getBlockAt(2, 64, 3);
		from.setType(fluid);
		world.getBlockAt(3, 64, 3).setType(beside);
		// Blocks persist in the world, so the block formed by the previous call must be cleared
		// first.
		to.setType(AIR);
		BlockFromToEvent event = new BlockFromToEvent(from, to);
		server.getPluginManager().callEvent(event);
		assertEquals(to.getType() != AIR, event.isCancelled());
		return to.getType();
	}

	String message(String key) {
		// Players receive config texts with & turned into §, so the expected text is converted the
		// same way.
		return plugin.getConfig().getString("messages." + key).replace('&', '§');
	}

	@Test
	void enableWritesTheBundledConfig() throws Exception {
		start("world: world\n");
		// The file held only world, so the other three keys must come from the bundled defaults
		// that enabling saved.
		Map<String, ?> written = new Yaml().load(Files.readString(config().toPath()));
		assertEquals(Set.of("world", "blocktypes", "disabled", "messages"), written.keySet());
	}

	@Test
	void fluidsMeetingFormBlocksByPoints() throws Exception {
		start("blocktypes: {default: {COBBLESTONE: 500, COAL_ORE: 0, IRON_ORE: 500, GOLD_ORE: 0, DIAMOND_ORE: 0}}\n");
		join(0);
		Set<Material> formed = new HashSet<>();
		// Over 400 flows, both 500-point blocks are expected to appear and the 0-point ones never.
		for (int i = 0; i < 200; i++) {
			formed.add(flow(WATER, LAVA));
			formed.add(flow(LAVA, WATER));
		}
		assertEquals(Set.of(COBBLESTONE, IRON_ORE), formed);
		// Water beside air forms nothing and leaves the flow uncancelled.
		assertEquals(AIR, flow(WATER, AIR));
	}

	@Test
	void aTierPlayerInTheChunkPicksTheTier() throws Exception {
		start(TIERS);
		Player vip = join(0, "skyblockores.vip");
		assertEquals(DIAMOND_ORE, flow(WATER, LAVA));
		world.getEntities().remove(vip);
		join(40, "skyblockores.vip");
		assertEquals(COBBLESTONE, flow(WATER, LAVA));
	}

	@Test
	void toggleTurnsTheGeneratorOffAndOn() throws Exception {
		start(TIERS);
		Player player = join(0);
		server.dispatchCommand(player, "cobblestone toggle");
		// Toggling writes the player's name into the saved disabled list. A second toggle, under
		// the other label, turns the generator back on.
		Map<String, ?> saved = new Yaml().load(Files.readString(config().toPath()));
		assertEquals(List.of(player.getName()), saved.get("disabled"));
		assertEquals(AIR, flow(WATER, LAVA));
		server.dispatchCommand(player, "skyblockores toggle");
		assertEquals(COBBLESTONE, flow(WATER, LAVA));
		assertEquals(List.of(message("oresDisabled"), message("oresEnabled")), player.messages);
	}

	@Test
	void pointsOtherThan1000FormNothingAndWarnTheChunk() throws Exception {
		// Neither tier's points total 1000. Each flow warns p0 in chunk 0, two messages in all,
		// while the player at x 40 gets none.
		start("blocktypes: {default: {COBBLESTONE: 999}, vip: {COBBLESTONE: 1}}\n");
		Player player = join(0), away = join(40);
		assertEquals(AIR, flow(WATER, LAVA));
		join(0, "skyblockores.vip");
		assertEquals(AIR, flow(WATER, LAVA));
		assertEquals(List.of(message("invalidPoints"), message("invalidPoints")), player.messages);
		assertEquals(List.of(), away.messages);
	}

	@Test
	void nothingFormsOutsideTheConfiguredWorld() throws Exception {
		// No world named nowhere exists, so the plugin forms nothing.
		start("world: nowhere\n" + TIERS);
		assertEquals(AIR, flow(WATER, LAVA));
	}

	@Test
	void reloadReadsTheFileOnlyWithPermission() throws Exception {
		start(TIERS);
		Player admin = join(0, "skyblockores.reload"), player = join(0);
		// The changed file takes effect only after a reload by a player with skyblockores.reload.
		// A reload without the permission gets noPermission and keeps the old config.
		Files.writeString(config().toPath(), "world: nowhere\n" + TIERS);
		server.dispatchCommand(player, "ores reload");
		assertEquals(COBBLESTONE, flow(WATER, LAVA));
		server.dispatchCommand(admin, "ores reload");
		assertEquals(AIR, flow(WATER, LAVA));
		assertEquals(List.of(message("noPermission")), player.messages);
		assertEquals(List.of(message("configReloaded")), admin.messages);
	}

	@Test
	void infoShowsTheTierAndItsRates() throws Exception {
		// The config gives only the world, so the rates shown come from the bundled blocktypes.
		start("world: world\n");
		Player player = join(0, "skyblockores.info"), vip = join(0, "skyblockores.info", "skyblockores.vip"),
				other = join(0);
		for (Player each : List.of(player, vip, other)) {
			server.dispatchCommand(each, "ores");
		}
		assertEquals(List.of(message("youHaveDefault"), message("yourRates"), "§3COBBLESTONE: §f70.0 %",
				"§3COAL_ORE: §f15.0 %", "§3IRON_ORE: §f10.0 %", "§3GOLD_ORE: §f4.0 %", "§3DIAMOND_ORE: §f1.0 %"),
				player.messages);
		// Messages 0 and 1 are the tier and header lines, and 2 to 6 are the five rates, so index
		// 6 is diamond ore.
		assertEquals(message("youHavePermission").replace("{permission}", "vip"), vip.messages.get(0));
		assertEquals("§3DIAMOND_ORE: §f3.0 %", vip.messages.get(6));
		assertEquals(List.of(message("noPermission")), other.messages);
	}
}
