// Stand-in for the game server's API: a plug-in with its data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    public abstract void onEnable();

    public final void enable(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
        onEnable();
    }

    public Server getServer() { return server; }

    public Logger getLogger() { return Logger.getLogger(dataFolder.getName()); }

    public Command getCommand(String name) { return server.getCommand(name); }

    // The data folder's config.yml, a key missing there read from the bundled one.
    public FileConfiguration getConfig() {
        File saved = new File(dataFolder, "config.yml");
        if (config == null) try (InputStream bundled = getClass().getResourceAsStream("/config.yml");
                InputStream own = saved.exists() ? new FileInputStream(saved) : null) {
            config = new FileConfiguration(bundled, own);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return config;
    }

    public void saveDefaultConfig() {
        File saved = new File(dataFolder, "config.yml");
        if (!saved.exists()) try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
            dataFolder.mkdirs();
            Files.copy(bundled, saved.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
