// Bukkit 1.7.2 stand-in
package org.bukkit.scoreboard;

public class Scoreboard extends Objective {
	/**
	 * Returns the board itself and ignores the name and criteria, while Bukkit creates a new
	 * objective.
	 */
	public Objective registerNewObjective(String name, String criteria) { return this; }
}
