// Bukkit 1.7.2 stand-in
package org.bukkit.scoreboard;

public interface Score {
	void setScore(int score);
}
