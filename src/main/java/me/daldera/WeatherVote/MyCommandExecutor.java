/*
 * Handles the NoRain and YesRain player commands. Each is passed to Plugin.Vote as a vote against
 * or for rain, and the player is told whether it counted.
 */
package me.daldera.WeatherVote;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MyCommandExecutor implements CommandExecutor{
    Plugin parent;

    public MyCommandExecutor(Plugin pParent){
        parent = pParent;
    }
    
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        
      // Votes are keyed by player name, so the console and other non-player senders are refused.
      if (!(sender instanceof Player)) {
         sender.sendMessage("This command can only be run by a player!");
          
         return false;
      } 
        Player p = (Player) sender;

        if(cmd.getName().equalsIgnoreCase("NoRain") && p.hasPermission("WeatherVote.use")){
            // Vote returns false when this name has already voted, so a player cannot change a
            // vote once it is cast.
            if (parent.Vote(false, p.getName()))
                p.sendMessage("Your vote against rain was successful!");
            else
                p.sendMessage("You can only vote once!");
                
           return true;
        }
        if(cmd.getName().equalsIgnoreCase("YesRain") && p.hasPermission("WeatherVote.use")){
            if (parent.Vote(true, p.getName()))
                p.sendMessage("Your vote for rain was successful!");
            else
                p.sendMessage("You can only vote once!");
            
            return true;
        }
        // Reached when the sender lacks WeatherVote.use, or for any other command routed here.
        // Returning false also makes the server show the command's usage.
        p.sendMessage("You do not have permission!");
        return false; 
  }
}
