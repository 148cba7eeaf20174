// CraftBukkit 1.7.2 stand-in
package org.bukkit.craftbukkit;

import java.io.*;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Main {
	public static JavaPlugin plugin;
	public static void load() throws Exception {
		Bukkit.scheduler.cancelTasks(plugin);
		Map<?, ?> yml = new Yaml().load(Main.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.config = new FileConfiguration(new File("plugins/" + yml.get("name") + "/config.yml"));
		((Map<?, ?>) yml.get("commands")).keySet().forEach(name -> plugin.commands.put((String) name, new Command((String) name)));
		plugin.onEnable();
	}
	public static void console(String line) {
		String[] w = line.split(" ");
		if(w[0].equals("join")) {
			Bukkit.players.put(w[1], new CraftPlayer(w[1], Integer.parseInt(w[2]), w.length > 3));
		} else if(w[0].equals("tab")) {
			Map<String, Integer> board = Bukkit.getPlayer(w[1]).board;
			Bukkit.players.values().forEach(p -> System.out.println(p.name + (board == null ? "" : " " + board.getOrDefault(p.name, 0))));
		} else {
			String label = w[1].substring(1);
			Command command = plugin.getCommand(label);
			command.executor.onCommand(Bukkit.getPlayer(w[0]), command, label, Arrays.copyOfRange(w, 2, w.length));
		}
	}
	/**
	 * Unlike CraftBukkit, whose main starts a full server, this loop only runs one scheduler tick
	 * per 50 ms sleep and feeds console lines to console until stop.
	 */
	public static void main(String[] args) throws Exception {
		load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = ""; !line.equals("stop"); Bukkit.scheduler.tick(1)) {
			Thread.sleep(50);
			while(in.ready() && !(line = in.readLine()).equals("stop")) {
				console(line);
			}
		}
		plugin.onDisable();
	}
}
