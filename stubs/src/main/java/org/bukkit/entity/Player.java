// Bukkit 1.7.2 stand-in
package org.bukkit.entity;

import java.util.*;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender {
	public final String name;
	final boolean op;
	public final List<String> messages = new ArrayList<>();
	public Scoreboard board;
	public Player(String name, boolean op) {
		this.name = name;
		this.op = op;
	}
	public String getName() { return name; }
	/**
	 * Ignores the node and answers by op status, unlike Bukkit's per-permission checks.
	 */
	public boolean hasPermission(String permission) { return op; }
	public void setScoreboard(Scoreboard board) { this.board = board; }
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}
}
