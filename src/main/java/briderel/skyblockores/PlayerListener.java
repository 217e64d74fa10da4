/*
 * Turns a fluid flow into a random ore block when water or lava would flow into air beside the
 * opposite fluid. onFromTo finds the target spot through getLocation and getWorld. It scans every
 * player in that chunk to pick a permission tier and to see whether anyone has turned generation
 * off. It then builds a slot table from the tier's point values and rolls one slot. The config
 * keys blocktypes, disabled, world and messages are shared with SkyblockOres, whose command edits
 * the disabled list.
 */
package briderel.skyblockores;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFromToEvent;

public class PlayerListener implements Listener {
	public SkyblockOres plugin;
	/**
	 * Registers itself with the plugin manager, so creating the object is enough to start
	 * receiving flow events.
	 */
	public PlayerListener(SkyblockOres instance) {
           instance.getServer().getPluginManager().registerEvents(this, instance);
          plugin = instance;
          }
	@EventHandler
	public void onFromTo(BlockFromToEvent e){
		// Only flows whose source is water or lava and whose target is plain air are considered; a
		// flow into any other block is left to the server.
		if (e.getBlock().getType() == Material.WATER || e.getBlock().getType() == Material.LAVA){ 
			if (e.getToBlock().getType() ==  Material.AIR){
				// no location means the opposite fluid is not next to the flow
				if(generatesCobble(e.getBlock().getType(),e.getToBlock()) && getLocation(e.getBlock().getType(),e.getToBlock()) != null){
					  String tier = null; //permission tier of a player in the chunk
					  boolean enabled = true;
				    // The tier ends up as the last blocktypes key, in config order, that any
				    // player in the chunk holds as skyblockores.<key>; the disabled check sits
				    // inside this outer loop too, so it repeats once per key with the same result.
				    for(String perm : plugin.getConfig().getConfigurationSection("blocktypes").getKeys(false)){
				    	for(Entity entity : getLocation(e.getBlock().getType(),e.getToBlock()).getChunk().getEntities()){
				    	if(entity instanceof Player){
					          if(entity.hasPermission("skyblockores." + perm)){
					           tier = perm;
					          }
					    List<String> names = plugin.getConfig().getStringList("disabled"); //a player on the disabled list turns the ore generator off
					    // One listed player is enough to stop generation for every player in that
					    // chunk, whatever tiers the others hold.
					    if(names.contains(entity.getName())){
					     enabled = false;
					         }
					        }
				    	}
				    }
				if(enabled){
				
				  // per is the running point total and u the next free slot, so each block type
				  // fills the slots from the previous total up to the new one; for example, stone
				  // 700 then coal 300 gives slots 0-699 stone and 700-999 coal.
				  int per = 0;
				  int r = 0;
				  int u = 0;
				  String types[] = new String[50]; //the limit for sections is 50
				  String slots[] = new String[105000]; //one slot per point, filled with the block type
				  if(tier != null){ //player has a permission tier, use its settings instead of the default ones
				    for(String blockType : plugin.getConfig().getConfigurationSection("blocktypes." +  tier).getKeys(false)){
				     per = per + plugin.getConfig().getInt("blocktypes." + tier + "." + blockType); //add this block type's points 
				     types[r] = blockType;
				     r++;
				     
				     while(u < per){ //fill the slots for this block type
				      slots[u] = blockType;
				      u++;
				    	 
				     }
				    }
				    // Only a total of exactly 1000 is used; with any other total, players in the
				    // chunk get the invalidPoints message and the flow goes on unchanged.
				    if(per == 1000){
				    	World w = getWorld(e.getBlock().getType(),e.getToBlock());
				    	if(w == Bukkit.getWorld(plugin.getConfig().getString("world"))){ //if listener was called be the setting world
				     Location loc = getLocation(e.getBlock().getType(), e.getToBlock());
				    // roll runs from 0 to 999, so with the stone and coal example a roll of 712
				    // picks coal.
				    int roll = (int) (Math.random() * 1000);
				    e.getBlock().getWorld().getBlockAt(loc).setType(Material.getMaterial(slots[roll]));
				    e.getBlock().getWorld().playSound(e.getBlock().getLocation(), Sound.BLOCK_LAVA_EXTINGUISH, 1F, 1F);
				    // Cancelling keeps the fluid from also flowing into the spot that now holds
				    // the ore.
				    e.setCancelled(true);
				    }
				   }else{
				    for (Entity entity : getLocation(e.getBlock().getType(),e.getToBlock()).getChunk().getEntities()){
				     if(entity instanceof Player){
				      // Each & becomes the section sign, so the configured text shows Minecraft
				      // colour codes.
				      entity.sendMessage(plugin.getConfig().getString("messages.invalidPoints").replace('&', '§'));
				     }
				    }
				   }
				  }else{ //the same thing like a code above
				   // Players without a tier use blocktypes.default under the same 1000-point rule.
				   for(String blockType : plugin.getConfig().getConfigurationSection("blocktypes.default").getKeys(false)){
				    per = per + plugin.getConfig().getInt("blocktypes.default." + blockType);
				    types[r] = blockType;
				    r++;
				     
				    while(u < per){
				     slots[u] = blockType;
				     u++;
				    	 
				    }
				   }
				    if(per == 1000){
				    	World w = getWorld(e.getBlock().getType(),e.getToBlock());
				    	if(w == Bukkit.getWorld(plugin.getConfig().getString("world"))){ //if listener was called be the setting world
				     Location loc = getLocation(e.getBlock().getType(), e.getToBlock());
				    int roll = (int) (Math.random() * 1000);
				    e.getBlock().getWorld().getBlockAt(loc).setType(Material.getMaterial(slots[roll]));
				    e.getBlock().getWorld().playSound(e.getBlock().getLocation(), Sound.BLOCK_LAVA_EXTINGUISH, 1F, 1F);
				    e.setCancelled(true);
				    
				    }
				   }else{
				    for (Entity entity : getLocation(e.getBlock().getType(),e.getToBlock()).getChunk().getEntities()){ 
				     if(entity instanceof Player){
				      entity.sendMessage(plugin.getConfig().getString("messages.invalidPoints").replace('&', '§'));
				     }
				    }
				   }   
				  }
				 
				}
				}
			}
		}
		}
	private final BlockFace[] faces = {
			//the block itself and its six direct neighbours
			BlockFace.SELF,
			BlockFace.UP,
			BlockFace.DOWN,
			BlockFace.NORTH,
			BlockFace.EAST,
			BlockFace.SOUTH,
			BlockFace.WEST
			};
	public boolean generatesCobble(Material id, Block b) {
		for (BlockFace face : faces) {	
			if (b.getRelative(face).getType() == Material.WATER || b.getRelative(face).getType() == Material.LAVA) {
				return true;
				}
			}
		return true;
		}
	/**
	 * Returns the target block's own location, not the neighbour's, when any of the seven faces
	 * holds the fluid opposite to id; otherwise it returns null, which onFromTo uses to skip the
	 * flow.
	 */
	public Location getLocation(Material id, Block b) {
			Location loc = null;
			for (BlockFace face : faces) {	
			 	if(b.getRelative(face,1).getType() == (id == Material.WATER ? Material.LAVA : Material.WATER)){
				loc = b.getLocation();
			}
			}
			return loc;
	}
	/**
	 * Uses the same neighbour test as getLocation and gives the target block's world, or null.
	 */
	public World getWorld(Material id, Block b) {
		World w = null;
		for (BlockFace face : faces) {
		if(b.getRelative(face,1).getType() == (id == Material.WATER ? Material.LAVA : Material.WATER)){
			w = b.getLocation().getWorld();
			
		}
		}
		return w;
	}
}
