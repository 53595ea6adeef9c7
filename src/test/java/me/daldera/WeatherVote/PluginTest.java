/*
 * Runs the WeatherVote plug-in end to end on the stub Server. Each test writes a config.yml into a
 * fresh temporary plugins folder, builds a Server, which loads and enables the plug-in, and then
 * feeds it console lines: join, storm, clear, wait and player commands. The assertions read the
 * messages each stub Player recorded, the weather state of the worlds and the captured console
 * output. Together the tests cover loading the config, which storms open a vote, the one-vote rule
 * and the outcome once TimeToVote has passed.
 */
package me.daldera.WeatherVote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.World;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginTest {
    static final String FORM = "A storm started to form! Type /NoRain or /YesRain to vote!";
    static final String TIME = "You have 30 seconds to cast your vote!";
    static final String STRONG = "A strom started to form but it's too strong to be voted away!";

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    /**
     * The config goes to <new folder>/WeatherVote/config.yml and is written before the Server is
     * built, since building it enables the plug-in.
     */
    Server start(String config, String... lines) throws Exception {
        File folder = plugins.newFolder();
        Files.writeString(plugins.newFolder(folder.getName(), "WeatherVote").toPath().resolve("config.yml"), config);
        Server server = new Server(folder);
        for (String line : lines) server.run(line);
        return server;
    }

    /**
     * Returns the live list, so it also shows messages sent by later run calls.
     */
    List<String> told(Server server, String player) { return server.players.get(player).messages; }

    @Test
    public void startUsesTheBundledConfigOrTheOneThere() throws Exception {
        Server server = new Server(plugins.getRoot());
        assertTrue(new File(plugins.getRoot(), "WeatherVote/config.yml").exists());
        server.run("join alice world");
        // Repeats storms, at most 60, until a vote opens, because a storm can instead be too
        // strong to vote on, as the FailChance 100 case below shows.
        for (int i = 0; i < 60 && !told(server, "alice").contains(TIME); i++) server.run("storm world 12000");
        assertTrue(told(server, "alice").contains(TIME));

        // A config in the folder overrides the bundled one: only nether is voted on, and
        // TimeToVote 60 appears in the message.
        server = start("Worlds: [nether]\nFailChance: 0\nTimeToVote: 60", "join bob nether", "storm nether 12000");
        assertEquals(List.of(FORM, "You have 60 seconds to cast your vote!"), told(server, "bob"));
    }

    @Test
    public void aStormInAListedWorldStartsAVote() throws Exception {
        Server server = start("Worlds: [world, end]\nFailChance: 0", "join alice world", "join bob nether",
                "storm world 5", "clear world", "storm nether 12000", "storm world 12000", "storm end 12000");
        // While the vote runs, world has no storm, but the unlisted nether keeps its storm and bob
        // hears nothing.
        assertEquals(false, server.getWorld("world").hasStorm());
        assertEquals(true, server.getWorld("nether").hasStorm());
        // The 5-tick storm gave STRONG even with FailChance 0, and the 12000-tick storm opened the
        // vote.
        assertEquals(List.of(STRONG, FORM, TIME), told(server, "alice"));
        assertEquals(List.of(), told(server, "bob"));
        // end is listed but has nobody in it, and its storm still goes ahead.
        assertEquals(true, server.getWorld("end").hasStorm());

        // Worlds comes from the bundled config here, because sources merge key by key, and
        // FailChance 100 makes the storm too strong.
        server = start("FailChance: 100", "join alice world", "storm world 12000");
        assertEquals(List.of(STRONG), told(server, "alice"));
    }

    @Test
    public void playersVoteOnceARound() throws Exception {
        Server server = start("FailChance: 0", "join alice world WeatherVote.use", "join eve world", "alice /YesRain",
                "storm world 12000", "alice /NoRain", "alice /YesRain", "eve /NoRain");
        List<String> console = new ArrayList<>();
        server.console = console::add;
        server.run("/NoRain");
        // A vote cast before any storm is accepted and does not block a vote in the next round,
        // but a second vote in one round is refused.
        assertEquals(List.of("Your vote for rain was successful!", FORM, TIME, "Your vote against rain was successful!",
                "You can only vote once!"), told(server, "alice"));
        // The trailing /NoRain in both lists is the usage text, which is sent when the executor
        // returns false.
        assertEquals(List.of(FORM, TIME, "You do not have permission!", "/NoRain"), told(server, "eve"));
        assertEquals(List.of("This command can only be run by a player!", "/NoRain"), console);
    }

    @Test
    public void theVoteDecidesAfterTimeToVote() throws Exception {
        Server server = start("FailChance: 0", "join alice world WeatherVote.use", "join bob world WeatherVote.use",
                "storm world 12000", "alice /NoRain", "wait 29");
        // After 29 of the 30 seconds, bob has only FORM and TIME, so no result has been sent yet.
        assertEquals(2, told(server, "bob").size());
        World world = server.getWorld("world");
        // Thunder is switched on before the second storm forms, and it is the thunder state the
        // final check expects.
        world.setThundering(true);
        server.run("wait 1");
        server.run("storm world 9000");
        // A 1-1 tie lets the storm through, as bob's last message shows.
        server.run("alice /YesRain");
        server.run("bob /NoRain");
        // Clearing the duration and the thunder during the vote is undone: the final state keeps
        // the 9000-tick duration and the thunder that were in place when the storm formed.
        world.setWeatherDuration(0);
        world.setThundering(false);
        server.run("wait 30");
        assertEquals(List.of(FORM, TIME, "The storm formation was stopped!", FORM, TIME,
                "Your vote against rain was successful!", "The storm formation could not be stopped!"), told(server, "bob"));
        assertEquals("world: storm true, weather duration 9000, thundering true, thunder duration 0", world.toString());
    }
}
