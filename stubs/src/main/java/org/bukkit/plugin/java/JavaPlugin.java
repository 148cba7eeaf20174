// Bukkit 1.7.2 stand-in
package org.bukkit.plugin.java;

import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	public FileConfiguration config;
	public final Map<String, Command> commands = new HashMap<>();
	public void onEnable() {}
	public void onDisable() {}
	public FileConfiguration getConfig() { return config; }
	/**
	 * Write failures throw here, while Bukkit logs them instead.
	 */
	public void saveConfig() { config.save(); }
	public Command getCommand(String name) { return commands.get(name); }
}
