/*
 * Serves as the plugin entry point: on enable it creates the flow listener and saves the config
 * with defaults copied in, then it answers the skyblockores, ores and cobblestone commands. A
 * player can add or remove their own name on the disabled list that the listener reads. With the
 * matching permissions a player can also reload the config or see their tier's ore rates. Console
 * senders get no output.
 */
package briderel.skyblockores;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SkyblockOres extends JavaPlugin {

        @Override
        public void onEnable() { //at the start of server
                new PlayerListener(this); //the listener registers itself
                // copyDefaults fills keys missing from the loaded config with the plugin's bundled
                // defaults, and saveConfig writes the result to disk.
                getConfig().options().copyDefaults(true);
                saveConfig();
                }
        @Override
        public void onDisable() { //when plugin is disactive

        }
         
       @Override
        public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
         // player is null for console senders, but each use below sits inside the sender
         // instanceof Player check.
         Player player = sender instanceof Player ? (Player) sender : null;
         if(cmd.getName().equalsIgnoreCase("skyblockores") || cmd.getName().equalsIgnoreCase("ores") 
           || cmd.getName().equalsIgnoreCase("cobblestone")){ //if player used /ores, /cobblestone, /skyblockores
        
          if(sender instanceof Player){
           if(args.length == 1 && args[0].equalsIgnoreCase("toggle")){
        	   // Toggle flips membership by player name, and the list is set and saved at once, so
        	   // the listener sees the change on the next flow.
        	   List<String> names = getConfig().getStringList("disabled"); //get list of users with disabled ore generator
        	   if(!names.contains(player.getName())){
        	    names.add(player.getName());
        	    player.sendMessage(getConfig().getString("messages.oresDisabled").replace('&', '§'));
        	   }else{
        	    names.remove(player.getName());
        	    player.sendMessage(getConfig().getString("messages.oresEnabled").replace('&', '§'));
        	   }
        	   getConfig().set("disabled", names);
        	   saveConfig();
        	   return true;
        	  }
        	  else if(args.length == 1 && args[0].equalsIgnoreCase("reload")){
        	   if(player.hasPermission("skyblockores.reload")){
        	    // reloadConfig rereads the file from disk; toggles are saved as they are made, so
        	    // they survive a reload.
        	    reloadConfig();
        	    player.sendMessage(getConfig().getString("messages.configReloaded").replace('&', '§'));
        	   }else{
        	    player.sendMessage(getConfig().getString("messages.noPermission").replace('&', '§'));
        	   }
          
        	  }else{
        	   	if(player.hasPermission("skyblockores.info")){
              String hasPermission = null;
              int per = 0;
              // As in the listener, the last blocktypes key the player holds wins, but only this
              // player's permissions count here, not those of others in the chunk.
              for(String PermissionType : getConfig().getConfigurationSection("blocktypes").getKeys(false)){
               if(player.hasPermission("skyblockores." + PermissionType)){
                hasPermission = PermissionType; //get player permission
               }
              }
              if(hasPermission != null){
               player.sendMessage(getConfig().getString("messages.youHavePermission").replace("{permission}",hasPermission).replace('&', '§'));
              	player.sendMessage(getConfig().getString("messages.yourRates").replace('&', '§'));
              	
              	for(String PermissionType : getConfig().getConfigurationSection("blocktypes." + hasPermission).getKeys(false)){ //for player message
               per = getConfig().getInt("blocktypes." + hasPermission + "." + PermissionType);     
           	    // For example, 250 points shows as 25.0 %, so a valid tier totalling 1000 points
           	    // adds up to 100 %.
           	    double perAfter = per/10.00; //points are tenths of a percent
           	   	player.sendMessage("§3" + PermissionType + ": " +"§f" + perAfter + " %");
              		    
              	}
            	  	
              }else{ 
            	   player.sendMessage(getConfig().getString("messages.youHaveDefault").replace('&', '§')); //basic player view
           	    player.sendMessage(getConfig().getString("messages.yourRates").replace('&', '§'));
           	    // Players with no tier see the default section, the same table the listener rolls
           	    // for them.
           	    for(String PermissionType : getConfig().getConfigurationSection("blocktypes.default").getKeys(false)){
                per = getConfig().getInt("blocktypes.default." + PermissionType);  
                double perAfter = per/10.00;
                player.sendMessage("§3" + PermissionType + ": " +"§f" + perAfter + " %");
              
           	      }
              
           	  	
              }
        		
        	  }else{
               player.sendMessage(getConfig().getString("messages.noPermission").replace('&', '§'));
              }
        	 }
          
        	}
         }
         

         // Always returns true, so Bukkit never prints the command's usage text, even for unknown
         // arguments or console senders.
         return true;
        }
 }
