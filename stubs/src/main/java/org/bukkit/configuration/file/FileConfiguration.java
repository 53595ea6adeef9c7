// Stand-in for the game server's API: settings read from YAML, each source overriding the ones before it.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new HashMap<>();

    public FileConfiguration(InputStream... sources) {
        for (InputStream source : sources) {
            Map<String, Object> read = source == null ? null : new Yaml().load(source);
            if (read != null) values.putAll(read);
        }
    }

    public FileConfiguration options() { return this; }

    // Nothing here saves the settings back, so no defaults are copied.
    public boolean copyDefaults() { return false; }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(values.get(path)); }

    public int getInt(String path) { return values.get(path) instanceof Number number ? number.intValue() : 0; }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (values.get(path) instanceof List<?> read) read.forEach(item -> list.add(String.valueOf(item)));
        return list;
    }
}
