// Stand-in for the game server's API.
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
    private File saved;
    private FileConfiguration config;

    public abstract void onEnable();

    public final void enable(Server server, File dataFolder) {
        this.server = server;
        saved = new File(dataFolder, "config.yml");
        onEnable();
    }

    public Server getServer() { return server; }

    /**
     * Named after the data folder; Bukkit gives a PluginLogger that prefixes messages with the
     * plug-in name.
     */
    public Logger getLogger() { return Logger.getLogger(saved.getParentFile().getName()); }

    public Command getCommand(String name) { return server.getCommand(name); }

    public FileConfiguration getConfig() {
        if (config == null) try (InputStream bundled = getClass().getResourceAsStream("/config.yml");
                InputStream own = saved.exists() ? new FileInputStream(saved) : null) {
            config = new FileConfiguration(bundled, own);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return config;
    }

    public void saveDefaultConfig() {
        if (!saved.exists()) try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
            saved.getParentFile().mkdirs();
            Files.copy(bundled, saved.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
