// Stand-in for the game server's API: runs each task once, when its tick comes.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private record Task(long due, Runnable task) {}

    private final List<Task> tasks = new ArrayList<>();
    private long ticks;

    /**
     * Returns nothing, whereas Bukkit returns the task id, or -1 on failure.
     */
    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(ticks + delay, task));
    }

    public void tick(long count) {
        for (long end = ticks + count; ticks < end;) {
            ticks++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.due() <= ticks && tasks.remove(task)) task.task().run();
            }
        }
    }
}
