// Bukkit 1.7.2 stand-in
package org.bukkit.scoreboard;

import java.util.*;
import org.bukkit.entity.Player;

public class Objective extends HashMap<String, Integer> {
	/**
	 * Does nothing here, while Bukkit shows the objective in that slot.
	 */
	public void setDisplaySlot(DisplaySlot slot) {}
	public Score getScore(Player player) { return score -> put(player.name, score); }
}
