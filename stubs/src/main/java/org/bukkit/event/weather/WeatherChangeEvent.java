// Stand-in for the game server's API.
package org.bukkit.event.weather;

import org.bukkit.World;

/**
 * Unlike Bukkit's, this event implements no Cancellable interface.
 */
public class WeatherChangeEvent {
    private final World world;
    private final boolean to;
    private boolean cancelled;

    public WeatherChangeEvent(World world, boolean to) {
        this.world = world;
        this.to = to;
    }

    public World getWorld() { return world; }

    public boolean toWeatherState() { return to; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
