// Stand-in for the game server's API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.plugin.PluginManager;

public class World {
    private final String name;
    private final PluginManager events;
    final List<Player> players = new ArrayList<>();
    private boolean storm;
    private boolean thundering;
    private int weatherDuration;
    private int thunderDuration;

    World(String name, PluginManager events) {
        this.name = name;
        this.events = events;
    }

    public String getName() { return name; }

    public List<Player> getPlayers() { return new ArrayList<>(players); }

    public boolean hasStorm() { return storm; }

    public void setStorm(boolean storm) {
        WeatherChangeEvent event = new WeatherChangeEvent(this, storm);
        events.callEvent(event);
        if (!event.isCancelled()) this.storm = storm;
    }

    public int getWeatherDuration() { return weatherDuration; }

    public void setWeatherDuration(int duration) { weatherDuration = duration; }

    public boolean isThundering() { return thundering; }

    /**
     * Nothing is fired here, unlike Bukkit, which sends a ThunderChangeEvent when thundering is
     * set.
     */
    public void setThundering(boolean thundering) { this.thundering = thundering; }

    public int getThunderDuration() { return thunderDuration; }

    public void setThunderDuration(int duration) { thunderDuration = duration; }

    public String toString() {
        return name + ": storm " + storm + ", weather duration " + weatherDuration + ", thundering " + thundering
                + ", thunder duration " + thunderDuration;
    }
}
