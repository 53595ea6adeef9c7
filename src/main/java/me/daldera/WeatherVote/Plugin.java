/*
 * Runs the rain vote. onEnable loads the config, then registers EventListener and
 * MyCommandExecutor, which both call back into this class. When a storm starts in a configured
 * world, TheWeatherChanged either lets it through or opens a vote: it resets Voters and VoteValue
 * and schedules an evaluation TimeToVote seconds later. Vote counts each player name once, adding
 * one for rain and subtracting one against. At the end a negative total keeps the storm off;
 * otherwise the saved storm and thunder settings are reapplied after EventListener is told to
 * ignore the resulting event.
 */
package me.daldera.WeatherVote;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Plugin extends JavaPlugin {
    private EventListener EL;
    private MyCommandExecutor CX;
    private PluginManager PM;
    private Integer FailChance;
    private Integer TimeToVote;
    private Integer VoteValue = 0;
    private Integer PlannedDuration;
    private Integer ThunderDuration;
    private List<String> Worlds;
    private List<String> Voters = new ArrayList<String>();
    private boolean debug;
    private boolean thunder;
    private boolean voting;
    
    /**
     * LoadConfig must run first because the register methods read debug, and the listener and
     * executor must exist before they are registered.
     */
    @Override
    public void onEnable() {
        LoadConfig();
        EL = new EventListener(this);
        CX = new MyCommandExecutor(this);
        RegisterEvents();
        RegisterCommands();
    }
    
    public void LoadConfig(){
        FileConfiguration config = getConfig();
        config.options().copyDefaults();
        saveDefaultConfig();
        debug = config.getBoolean("Debug");
        Worlds = config.getStringList("Worlds");
        FailChance = config.getInt("FailChance");
        TimeToVote = config.getInt("TimeToVote");
        
        if (debug){
            LogMessage("Debug mode: " + debug);
        }
        
        LogMessage("Enabled in world(s): " + Worlds);
        LogMessage("Fail chance: " + FailChance);
        LogMessage("Time to vote: " + TimeToVote);
    }
    
    public void RegisterEvents(){
        if (debug){
            LogMessage("Registering Events");
        }
        
        PM = getServer().getPluginManager();
        
        PM.registerEvents(EL, this);
    }
    
    public void RegisterCommands(){
        if (debug){
            LogMessage("Registering Commands");
        }
        this.getCommand("NoRain").setExecutor(CX);
        this.getCommand("YesRain").setExecutor(CX);
    }
    
    public void LogMessage(String message){
            getLogger().info(message);
    }
    
    /**
     * VoteValue is a running balance: two YesRain votes and three NoRain votes leave it at -1,
     * which stops the storm. Votes cast while no vote is open are recorded but discarded, because
     * the next vote resets both Voters and VoteValue.
     */
    public boolean Vote(boolean ForRain, String PlayerName){
        if (debug)
        LogMessage("Vote has been cast! ForRain: " + ForRain);
         if (!Voters.contains(PlayerName)){
             Voters.add(PlayerName);
        if (ForRain)
            VoteValue++;
        else
            VoteValue--;
        
        return true;
        }
        return false;
    }
    
    /**
     * Returns true when no vote is held and the weather change should go ahead, and false when a
     * vote was started.
     */
    public boolean TheWeatherChanged(Boolean rain, final World world, int duration){
        // Clearing weather, and worlds not listed in the config, pass straight through.
        if (!rain){
            return true;
        }
        if (!Worlds.contains(world.getName())){
            return true;
        }

        // FailVal runs from 0 to 99, so FailChance 30 skips the vote about 30% of the time; 0
        // never skips it and 100 always does. A vote still running skips it too.
        int FailVal =  (int) (Math.random() * 100);
        boolean failed;
        failed = FailVal < FailChance || voting;
        
        // Also skips the vote for short storms: with TimeToVote 30, a duration of 300 ticks gives
        // 25 < 30.
        if (!failed)
            failed = duration / 20 + 10 < TimeToVote;
        
        if (debug){
            LogMessage("Fail result: " + failed);
            LogMessage("Duration fail: " + (duration / 20 + 10 < TimeToVote));
        LogMessage("Duration: " + duration);
        LogMessage("Random fail: " + (FailVal < FailChance));
        LogMessage("FailVal: " + FailVal);
        }
        
        // The scheduled task reuses this list for its announcements at the end of the vote.
        final List<Player> Players = world.getPlayers();
        
        for (Player p : Players){
            if (!failed){
                p.sendMessage("A storm started to form!" + " Type /NoRain or /YesRain to vote!");
                p.sendMessage("You have " + TimeToVote + " seconds to cast your vote!");
            }
            else {
                p.sendMessage("A strom started to form but it's too strong to be voted away!");
            }
            if (debug){
                LogMessage("Sent a message to player " + p.getName());
            }
        }
        
        // Start a vote and evaluate it once the voting time is over
        if (!failed){
            // voting stays true until the task runs, so storms during that time skip the vote.
            // Duration and thunder state are saved because the triggering event is cancelled, and
            // the storm must be rebuilt from them if rain wins.
            voting = true;
            VoteValue = 0; 
            PlannedDuration = duration;
            Voters.clear();
            thunder = world.isThundering();
            ThunderDuration = world.getThunderDuration();
            LogMessage("Init Scheduler!");

            BukkitScheduler scheduler = getServer().getScheduler();
                    // The delay is TimeToVote seconds at 20 ticks per second, so 30 seconds gives
                    // 600 ticks. The task runs on the main server thread.
                    scheduler.scheduleSyncDelayedTask( this, new Runnable()
            {
                public void run()
                {
                    voting = false;
                    // A tie does not stop the storm: with no votes, or equal votes either way,
                    // VoteValue is 0 and the storm is recreated.
                    if (VoteValue < 0){
                    for (Player p : Players){
                        p.sendMessage("The storm formation was stopped!");
                    }
                    if (debug)
                    LogMessage("Vote succseeded!");
                    }
                    else {
                    for (Player p : Players){
                        p.sendMessage("The storm formation could not be stopped!");
                    }
                    // Must come before setStorm, whose WeatherChangeEvent would otherwise go
                    // through TheWeatherChanged again and could open a new vote and be cancelled.
                    EL.IgnoreNextEvent();
                    world.setStorm(true);
                    world.setWeatherDuration(PlannedDuration);
                    world.setThundering(thunder);
                    world.setThunderDuration(ThunderDuration);
                    if (debug)
                        LogMessage("Vote failed with value: " + VoteValue);
                    }
                }
            }, (long)TimeToVote * 20);
        }
        
        return failed;
    }
}
