// Bukkit 1.7.2 stand-in
package org.bukkit;

import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.*;

public class Bukkit {
	public static final Map<String, Player> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	public static final BukkitScheduler scheduler = new BukkitScheduler();
	public static Player[] getOnlinePlayers() { return players.values().toArray(new Player[0]); }
	public static Player getPlayer(String name) { return players.get(name); }
	public static Player getOfflinePlayer(String name) { return new Player(name, false); }
	public static BukkitScheduler getScheduler() { return scheduler; }
	/**
	 * Drops every listener, unlike Bukkit, whose manager registers them for events.
	 */
	public static PluginManager getPluginManager() { return (listener, plugin) -> {}; }
	public static ScoreboardManager getScoreboardManager() { return Scoreboard::new; }
}
