// Stand-in for the game server's API: later YAML sources override earlier ones.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    /**
     * Keys stay flat here, so dotted paths don't reach nested sections as they do in Bukkit.
     */
    private final Map<String, Object> values = new HashMap<>();

    public FileConfiguration(InputStream... sources) {
        for (InputStream source : sources) {
            Map<String, Object> read = source == null ? null : new Yaml().load(source);
            if (read != null) values.putAll(read);
        }
    }

    public FileConfiguration options() { return this; }

    public boolean copyDefaults() { return false; }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(values.get(path)); }

    public int getInt(String path) { return values.get(path) instanceof Number number ? number.intValue() : 0; }

    public List<String> getStringList(String path) {
        return values.get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
    }
}
