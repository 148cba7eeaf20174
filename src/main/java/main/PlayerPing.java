/*
 * Shows each online player's latency as a number in the tab list, and lets a player sample
 * someone's latency over a few seconds with /ping. On enable it reads the refresh flag from
 * config, builds one shared scoreboard whose dummy objective sits in the player-list slot, and
 * starts a repeating task that writes each player's ping into that objective. The /ping command
 * either starts a sampling session, tracked per requesting player in two maps, or, for holders of
 * pp.admin, toggles the refresh flag and saves it. Each session is two scheduled tasks: a
 * repeating one that reports and sums readings, and a delayed one that prints the average and
 * clears the session state.
 */
package main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class PlayerPing extends JavaPlugin implements Listener, CommandExecutor {
	
	public FileConfiguration cfg;
	/**
	 * Mirrors "refresh-tab-enabled" and is checked by the refresh task on every run, so toggling
	 * it takes effect without rescheduling anything.
	 */
	private boolean enabled = true;
	
	private ScoreboardManager manager = null;
	private Scoreboard board = null;
	private Objective objective = null;
	private Score score = null;
	
	/**
	 * Keyed by the player who ran /ping; while a key is present that player cannot start another
	 * session, until the delayed task removes it.
	 */
	private HashMap<Player, Integer> isPinging = new HashMap<Player, Integer>();
	/**
	 * Running sum of the session's readings, started at 0 and divided by six at the end.
	 */
	private HashMap<Player, Integer> pingTotals = new HashMap<Player, Integer>();
 
	public void onEnable(){
		loadConfig();
		// loadConfig must run first, because cfg is null until it does.
		this.enabled = this.cfg.getBoolean("refresh-tab-enabled");
		Bukkit.getPluginManager().registerEvents(this, this);
		// The board and objective must exist before refreshPings starts, since its task writes
		// scores into the objective.
		loadScoreboard();
		refreshPings();
		this.getCommand("ping").setExecutor(this);
	}
 
	public void onDisable(){
		Bukkit.getScheduler().cancelTasks(this);
	}
	
	private void loadConfig() {
		this.cfg = this.getConfig();
		this.cfg.addDefault("refresh-tab-enabled", true);
		this.cfg.options().copyDefaults(true);
		this.saveConfig();
	}
	
	private void loadScoreboard() {
		this.manager = Bukkit.getScoreboardManager();
		this.board = manager.getNewScoreboard();
		// The "dummy" criteria means scores change only when this code sets them.
		this.objective = board.registerNewObjective("pingbox", "dummy");
		this.objective.setDisplaySlot(DisplaySlot.PLAYER_LIST);
		this.score = objective.getScore(Bukkit.getOfflinePlayer("unknown"));
		score.setScore(0);
		
		for(Player ps : Bukkit.getOnlinePlayers()) {
			ps.setScoreboard(this.board);
		}
	}
	
	private void refreshPings() {
		// First run after 10 ticks, then every 15 ticks.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

			@Override
			public void run() {
				if(!enabled) {
					return;
				}
				for(Player ps : Bukkit.getOnlinePlayers()) {
					refreshPlayerPing(ps);
				}
			}
			
		}, 10L, 15L);
	}
	
	private void refreshPlayerPing(Player ps) {
		this.score = objective.getScore(Bukkit.getOfflinePlayer(ps.getName()));
		this.score.setScore(getPlayerPing(ps));
		// Assigning the board on every pass also covers players who joined after loadScoreboard
		// ran.
		ps.setScoreboard(this.board);
	}
	
	public int getPlayerPing(Player p) {
		// Reads the ping field of the server's internal player handle through the version-specific
		// CraftPlayer class.
		return ((CraftPlayer) p).getHandle().ping;
	}
	
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("ping") && cs instanceof Player) {
			Player p = (Player) cs;
			
			if(args.length == 0) {
				p.sendMessage("§e/ping own §bShows your own ping");
				p.sendMessage("§e/ping [player] §bShows the ping of selected player");
				if(p.hasPermission("pp.admin")) {
					p.sendMessage("§e/ping changemode §bChange mode of updating tab");
				}
				return false;
			} else if(args.length == 1) {
				if(args[0].equalsIgnoreCase("own")) {
					// Checked before ping() so that a second request cannot reset the totals
					// mid-session.
					if(this.isPinging.containsKey(p)) {
						p.sendMessage("§cYou're already pinging someone..");
						return false;
					}
					ping(p, p);
				} else if(args[0].equalsIgnoreCase("changemode") && p.hasPermission("pp.admin")) {
					if(this.enabled == true) {
						this.cfg.set("refresh-tab-enabled", false);
						this.enabled = false;
						for(Player ps : Bukkit.getOnlinePlayers()) {
							// Scores are zeroed because the refresh task stops touching them while
							// disabled; otherwise the last readings would stay visible.
							this.score = objective.getScore(Bukkit.getOfflinePlayer(ps.getName()));
							this.score.setScore(0);
							ps.setScoreboard(this.board);
						}
						p.sendMessage("§cDisabled updating tab.");
					} else {
						this.cfg.set("refresh-tab-enabled", true);
						this.enabled = true;
						p.sendMessage("§aEnabled updating tab.");
					}
					this.saveConfig();
				} else {
					if(this.isPinging.containsKey(p)) {
						p.sendMessage("§cYou're already pinging someone..");
						return false;
					}
					Player pinged = Bukkit.getPlayer(args[0]);
					// A null result means no online player matched the given name.
					if(pinged == null) {
						p.sendMessage("§cThe player §4"+args[0]+" §cis offline!");
						return false;
					}
					ping(p, pinged);
				}
			} else {
				p.sendMessage("§e/ping own §bShows your own ping");
				p.sendMessage("§e/ping [player] §bShows the ping of selected player");
				if(p.hasPermission("pp.admin")) {
					p.sendMessage("§e/ping changemode §bChange mode of updating tab");
				}
			}
		}
		return false;
	}
	
	private void ping(final Player from, final Player pinged) {
		// Both entries must exist before the repeating task first runs, because it unboxes them.
		this.isPinging.put(from, 1);
		this.pingTotals.put(from, 0);
		from.sendMessage("§5Start pinging "+pinged.getName()+" from serverside..");
		final int taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){

			@Override
			public void run() {
				if(isPinging.get(from) <= 5) {
					from.sendMessage("§e"+pinged.getName()+"'s ping: "+getPingString(getPlayerPing(pinged))+" §b"+getPlayerPing(pinged));
					pingTotals.put(from, pingTotals.get(from) + getPlayerPing(pinged));
				} else {
					return;
				}
			}
			
		}, 5L, 20L);
		// The repeating task runs six times (ticks 5 to 105) before this one averages and stops it
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
			
			@Override
			public void run() {
				// Integer division truncates; for example, six readings summing to 400 give 66.
				from.sendMessage("§5Average: §e"+pinged.getName()+"'s ping: "+getPingString(pingTotals.get(from) / 6)+" §b"+pingTotals.get(from) / 6);
				isPinging.remove(from);
				pingTotals.remove(from);
				Bukkit.getScheduler().cancelTask(taskId);
			}
		}, 25L * 4L + 6L);
	}
	
	private String getPingString(int ping) {
		// One bar per 5 ms, truncated, so 80 gives 16 yellow bars and 130 gives 26 red ones.
		int bars = ping / 5;
		String s = "";
		// Up to 50 is green, 51 to 125 yellow, and above 125 red.
		if(ping <= 50) {
			s = "§a";
		}
		if(ping > 50 && ping <= 125) {
			s = "§e";
		}
		if(ping > 125) {
			s = "§c";
		}
		for(int x = 1; x <= bars; x++) {
			s=s+"|";
		}
		return s;
	}
}
