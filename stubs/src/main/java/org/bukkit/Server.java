// Stand-in for the game server: loads the plug-in of plugin.yml, then runs console lines.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    public final Map<String, Player> players = new HashMap<>();
    public CommandSender console = System.out::println;

    @SuppressWarnings("unchecked")
    public Server(File plugins) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, String>>) description.get("commands")).forEach(
                (name, command) -> commands.put(name.toLowerCase(), new Command(name, command.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.enable(this, new File(plugins, (String) description.get("name")));
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public Command getCommand(String name) { return commands.get(name.toLowerCase()); }

    /**
     * An unknown name makes a new world in this stub, unlike Bukkit, where getWorld returns null
     * for a world that is not loaded.
     */
    public World getWorld(String name) { return worlds.computeIfAbsent(name, key -> new World(key, pluginManager)); }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join" -> {
                Player player = new Player(words[1], new HashSet<>(Arrays.asList(words).subList(3, words.length)));
                players.put(words[1], player);
                getWorld(words[2]).players.add(player);
            }
            case "storm" -> {
                getWorld(words[1]).setWeatherDuration(Integer.parseInt(words[2]));
                getWorld(words[1]).setStorm(true);
            }
            case "clear" -> getWorld(words[1]).setStorm(false);
            case "wait" -> scheduler.tick(Long.parseLong(words[1]) * 20);
            case "weather" -> System.out.println(getWorld(words[1]));
            default -> {
                int at = words[0].startsWith("/") ? 0 : 1;
                String label = words[at].substring(1);
                getCommand(label).execute(at == 0 ? console : players.get(words[0]), label,
                        Arrays.copyOfRange(words, at + 1, words.length));
            }
        }
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server(new File("plugins"));
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) server.run(input.nextLine());
    }
}
