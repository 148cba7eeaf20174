// Bukkit 1.7.2 stand-in
package org.bukkit.scoreboard;

public enum DisplaySlot {
	PLAYER_LIST
}
