// Bukkit 1.7.2 stand-in
package org.bukkit.scheduler;

import java.util.*;

public class BukkitScheduler {
	final Map<Integer, Runnable> tasks = new TreeMap<>();
	int ids;
	public int scheduleSyncDelayedTask(Object plugin, Runnable task, long delay) { return scheduleSyncRepeatingTask(plugin, task, delay, 0); }
	public void cancelTask(int id) { tasks.remove(id); }
	/**
	 * Clears every task whatever the plugin, unlike Bukkit, which cancels only that plugin's
	 * tasks.
	 */
	public void cancelTasks(Object plugin) { tasks.clear(); }
	public int scheduleSyncRepeatingTask(Object plugin, Runnable task, long delay, long period) {
		long[] wait = {delay};
		tasks.put(++ids, () -> {
			if(--wait[0] == 0) {
				wait[0] = period;
				task.run();
			}
		});
		return ids;
	}
	public void tick(int ticks) {
		while(ticks-- > 0) {
			new ArrayList<>(tasks.keySet()).forEach(id -> tasks.getOrDefault(id, () -> {}).run());
		}
	}
}
