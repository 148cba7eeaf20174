/*
 * Drives the PlayerPing plugin through the stub server. Before each test the saved config is
 * deleted, the plugin is reloaded, and Alice (op, 40 ms) and Bob (130 ms) join. Each test issues
 * commands as console lines, advances the scheduler with tick, and then checks the live message
 * lists or Alice's tab scores.
 */
package main;

import static org.junit.Assert.*;

import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.junit.*;

public class PlayerPingTest {
	@Before
	public void start() throws Exception {
		new java.io.File("plugins/PlayerPing/config.yml").delete();
		Main.load();
		Main.console("join Alice 40 op");
		Main.console("join Bob 130");
	}

	static void tick(int ticks) {
		Bukkit.scheduler.tick(ticks);
	}

	static List<String> sent(String line) {
		Main.console(line);
		// The message list is live, so messages sent during later ticks still show up in it.
		return Bukkit.getPlayer(line.split(" ")[0]).messages;
	}

	static int score(String name) {
		// Unboxing throws if Alice's board has no score for that name.
		return Bukkit.getPlayer("Alice").board.get(name);
	}

	static void ping(int ms) {
		((CraftPlayer) Bukkit.getPlayer("Bob")).getHandle().ping = ms;
	}

	@Test
	public void tabShowsPings() {
		tick(10);
		ping(90);
		assertEquals(130, score("Bob"));
		tick(15);
		// Bob's new ping shows on the tab after 25 ticks but not after 10.
		assertEquals(90, score("Bob"));
	}

	@Test
	public void helpShowsChangemodeToAdminsOnly() {
		assertEquals(2, sent("Bob /ping").size());
		assertEquals(3, sent("Alice /ping a b").size());
	}

	@Test
	public void pingOwnAveragesSixReadings() {
		sent("Bob /ping own");
		List<String> m = sent("Bob /ping own");
		tick(85);
		ping(10);
		tick(21);
		assertEquals("§cYou're already pinging someone..", m.get(1));
		assertEquals("§eBob's ping: §a|| §b10", m.get(7));
		// Five readings of 130 and one of 10 give (650 + 10) / 6 = 110.
		assertEquals("§5Average: §eBob's ping: §e|||||||||||||||||||||| §b110", m.get(8));
	}

	@Test
	public void pingOtherPlayer() {
		List<String> m = sent("Alice /ping Carol");
		sent("Alice /ping bob");
		tick(5);
		assertEquals("§cThe player §4Carol §cis offline!", m.get(0));
		assertEquals("§eBob's ping: §c|||||||||||||||||||||||||| §b130", m.get(2));
	}

	@Test
	public void changemodeSwitchesTabAndSavesIt() throws Exception {
		assertEquals("§cThe player §4changemode §cis offline!", sent("Bob /ping changemode").get(0));
		tick(10);
		sent("Alice /ping changemode");
		tick(15);
		assertEquals(0, score("Bob"));
		// Reloading reads the saved config, so toggling again enables the tab, which shows that
		// the earlier switch was stored.
		Main.load();
		assertEquals("§aEnabled updating tab.", sent("Alice /ping changemode").get(1));
	}

	@Test
	public void disableCancelsTasks() {
		List<String> m = sent("Alice /ping own");
		Main.plugin.onDisable();
		tick(200);
		assertEquals(1, m.size());
	}
}
