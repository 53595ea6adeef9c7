/*
 * Decides whether each weather change goes ahead. Changes for which no vote is held pass through,
 * and changes that start a vote are cancelled. The storm that Plugin recreates after a lost vote
 * is let through once, via IgnoreNextEvent.
 */
package me.daldera.WeatherVote;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.WeatherChangeEvent;

public class EventListener implements Listener {
    Plugin parent;
    boolean IgnoreNext;
    
    public EventListener(Plugin pParent){
        parent = pParent;
    }
    
    @EventHandler
    public void onWeatherChange(WeatherChangeEvent event){
        boolean failed = false;
        // The flag is cleared by the first event after it is set, so it lets one change through
        // uncancelled. Plugin sets it just before its own setStorm so that call does not start
        // another vote.
        if (IgnoreNext){
            IgnoreNext = false;
            return;
        }
        
        if (event.toWeatherState()){
         parent.LogMessage("A storm started in world " + event.getWorld().getName() + " Lasting for: " + event.getWorld().getWeatherDuration());
        }
        else
            {
                parent.LogMessage("A strom stopped in world " + event.getWorld().getName() + " Lasting for: " + event.getWorld().getWeatherDuration());
            }
        
        failed = parent.TheWeatherChanged(event.toWeatherState(), event.getWorld(), event.getWorld().getWeatherDuration());
        
        // TheWeatherChanged returns true when no vote is held, so the change goes ahead. False
        // means a vote started, and the storm is held back until the vote decides.
        if (failed){
            event.setCancelled(false);
        }
        else {
            event.setCancelled(true);
        }
    }
    
    public void IgnoreNextEvent(){
        IgnoreNext = true;
    }
}
