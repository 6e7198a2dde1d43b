/*
 * Starts a StandInServer in a fresh temporary folder before each test, loads the compiled plugin,
 * enables the plugins, then types console lines and checks the printed replies. All output goes to
 * one buffer that run clears first, so each assertion sees only the text of the lines it sent.
 * Saved results are read back from the Essentials config.yml on disk, so a passing check means the
 * change was written out, not only held in memory. Tests that restart call stop and start
 * themselves, and the @After stop then ends the last server.
 */
package com.github.norrizo.EssentialsKitEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Drives the stand-in server, with the plugin loaded from the build, as its console is typed to.
 * The Essentials stand-in starts with the kits tools (272 1, 273 1, 274 1; delay 10), dtools and
 * food.
 */
public class EssentialsKitEditTest {

	/**
	 * Each test gets its own root, so config files written by one test never reach the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Collects both the console output and every player's messages, in the order they were
	 * printed.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	@Before
	public void start() throws Exception {
		// Autoflush is on, so each println reaches the buffer before run reads it back.
		server = new StandInServer(folder.getRoot(), new PrintStream(out, true));
		// Loads from the build output folder, so the main classes must be compiled before these
		// tests run.
		server.loadPlugin(new File("target/classes"));
		server.enablePlugins();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Clearing first drops startup text and earlier replies; for example, run("kitedit select 1")
	 * returns only the reply to that select.
	 */
	private String run(String... lines) {
		out.reset();
		for (String line : lines)
			server.console(line);
		return out.toString();
	}

	/**
	 * A new config is loaded from the file each time, so the check sees what was written to disk
	 * rather than the plugin's in-memory copy; a missing file makes load throw.
	 */
	private FileConfiguration essentialsConfig() throws IOException {
		FileConfiguration config = new FileConfiguration();
		config.load(new File(folder.getRoot(), "plugins/Essentials/config.yml"));
		return config;
	}

	@Test
	public void startAndStopSavesTheEssentialsConfig() throws Exception {
		// The buffer has not been cleared since start, so it still holds the enable message.
		assertTrue(out.toString().contains("EssentialsKitEdit version 1.0 is enabled!"));
		// Changes only the in-memory config; the check after stop shows that stopping writes it to
		// disk.
		server.getPluginManager().getPlugin("Essentials").getConfig().set("kits.tools.delay", 99);
		out.reset();
		server.stop();
		assertTrue(out.toString().contains("EssentialsKitEdit version 1.0 is disabled!"));
		assertEquals("99", essentialsConfig().getString("kits.tools.delay"));
	}

	@Test
	public void helpWithAndWithoutTheWord() {
		String help = run("kitedit");
		assertTrue(help.contains("EssentialsKitEdit"));
		assertTrue(help.contains("/kitedit addkit <name> [-i]: Adds a new kit"));
		// Bare kitedit and kitedit help must print exactly the same text.
		assertEquals(help, run("kitedit help"));
	}

	@Test
	public void listKitsThenTheSelectedKit() {
		// Kits are numbered from 1 in config order, with a blank line between entries.
		assertTrue(run("kitedit list").contains("1: tools\n\n2: dtools\n\n3: food\n"));
		// Once a kit is selected, list shows that kit's delay and numbered lines instead of the
		// kit list.
		String kit = run("kitedit select 2", "kitedit list");
		assertTrue(kit.contains("dtools selected!"));
		assertTrue(kit.contains("Kit Name: dtools\nDelay: 600\nLine 1: 278 1 efficiency:1 durability:1\nLine 2: 277 1\n"));
	}

	@Test
	public void selectByNameAndClear() {
		assertTrue(run("kitedit select food", "kitedit list").contains("Kit Name: food"));
		// Both select clear and plain clear drop the selection, so list goes back to the numbered
		// kits.
		assertTrue(run("kitedit select clear", "kitedit list").contains("3: food"));
		assertTrue(run("kitedit select 3", "kitedit clear", "kitedit list").contains("3: food"));
	}

	@Test
	public void selectErrors() {
		assertEquals("Error: Invalid Kit Entered!\n", run("kitedit select 4"));
		// A word that names no kit gets the usage message rather than the invalid-kit one, and a
		// name differing only in case does not match.
		assertEquals("Error: Usage: /kitedit select <kitNumber/kitName/'clear'>\n", run("kitedit select Tools"));
		assertEquals("Error: Usage: /kitedit select <kitNumber/'clear'>\n", run("kitedit select 1 2"));
	}

	@Test
	public void addRemoveEditAppendAndSetDelayAreSaved() throws Exception {
		// Traced: tools starts as 272 1, 273 1, 274 1; add appends 276 1 sharpness:2; remove 2
		// leaves 272 1, 274 1, 276 1 sharpness:2; edit 1 gives 278 2 as the first line; append 2
		// turns the second line into 274 1 efficiency:3. Line numbers therefore count from 1 and
		// shift after a removal. There is no save command, so each edit must write the file
		// itself.
		run("kitedit select 1");
		assertEquals("Executed Successfully: Line Added to Kit!\n", run("kitedit add 276 1 sharpness:2"));
		run("kitedit remove 2", "kitedit edit 1 278 2", "kitedit append 2 efficiency:3", "kitedit setdelay 5");
		FileConfiguration config = essentialsConfig();
		assertEquals(Arrays.asList("278 2", "274 1 efficiency:3", "276 1 sharpness:2"), config.getStringList("kits.tools.items"));
		assertEquals("5", config.getString("kits.tools.delay"));
	}

	@Test
	public void editsNeedASelection() {
		String errors = run("kitedit add 1 1", "kitedit remove 1", "kitedit edit 1 1 1", "kitedit append 1 x",
				"kitedit setdelay 5", "kitedit select 1", "kitedit clear", "kitedit setdelay 5");
		// Five edits fail before select, select and clear succeed, and the last setdelay fails
		// again: six errors. The -1 limit keeps the trailing empty piece, so the count is the
		// number of pieces minus one.
		assertEquals(6, errors.split("Error: You have not selected a kit!\n", -1).length - 1);
	}

	@Test
	public void usageErrors() {
		run("kitedit select 1");
		assertEquals("Error: Usage: /kitedit add <newLine>\n", run("kitedit add"));
		assertEquals("Error: Usage: /kitedit remove <lineNumber>\n", run("kitedit remove one"));
		assertEquals("Error: Usage: /kitedit edit <lineNumber> <lineItem>\n", run("kitedit edit 1"));
		assertEquals("Error: Usage: /kitedit append <lineNumber> <appendLine>\n", run("kitedit append x y"));
		assertEquals("Error: Usage: /kitedit setdelay <time>\n", run("kitedit setdelay"));
		// A delay that is not a number gets the same usage message as a missing one.
		assertEquals("Error: Usage: /kitedit setdelay <time>\n", run("kitedit setdelay soon"));
		assertEquals("Error: Usage: /kitedit addkit <nameOfKit> [-i]\n", run("kitedit addkit"));
		assertEquals("Error: Usage: /kitedit removekit <nameOfKit>\n", run("kitedit removekit"));
	}

	@Test
	public void saveWritesWhatIsInMemory() throws Exception {
		// Changed in memory only, so the value in the file proves that save writes the current
		// config.
		server.getPluginManager().getPlugin("Essentials").getConfig().set("kits.food.delay", 1);
		assertEquals("Executed Successfully: Configuration Saved!\n", run("kitedit save"));
		assertEquals("1", essentialsConfig().getString("kits.food.delay"));
	}

	@Test
	public void addKitSurvivesARestart() throws Exception {
		assertEquals("Executed Successfully: starter added!\n", run("kitedit addkit starter"));
		assertEquals(Arrays.asList("278 1"), essentialsConfig().getStringList("kits.starter.items"));
		server.stop();
		start();
		assertTrue(run("kitedit list").contains("4: starter"));
	}

	@Test
	public void addKitFromAPlayersInventory() throws Exception {
		run("op bob", "give bob 276 1 DAMAGE_ALL:5", "give bob 3 64");
		// The reply is prefixed with [bob] because it goes to the player. The name Bob is stored
		// under the lower-case key bob, each inventory stack becomes one line ending in a space,
		// and the delay starts at 0.
		assertEquals("[bob] Executed Successfully: Bob added!\n", run("as bob /kitedit addkit Bob -i"));
		FileConfiguration config = essentialsConfig();
		assertEquals(Arrays.asList("276 1 DAMAGE_ALL:5 ", "3 64 "), config.getStringList("kits.bob.items"));
		assertEquals("0", config.getString("kits.bob.delay"));
	}

	@Test
	public void removeKitByNumberOrNameClearsTheSelection() throws Exception {
		run("kitedit select 3");
		// Removing tools renumbers the rest, and removing the selected kit food clears the
		// selection, so list then shows dtools as kit 1.
		assertEquals("Executed Successfully: tools removed!\n", run("kitedit removekit 1"));
		assertEquals("Executed Successfully: food removed!\n", run("kitedit removekit food"));
		assertEquals("Error: Invalid Kit Entered!\n", run("kitedit removekit food"));
		assertTrue(run("kitedit list").contains("1: dtools\n\n"));
		assertEquals("[dtools]", essentialsConfig().getConfigurationSection("kits").getKeys(false).toString());
	}

	@Test
	public void keHasItsOwnSelection() {
		// kitedit and ke keep separate selections for the same sender.
		run("kitedit select 1", "ke select 2");
		assertTrue(run("kitedit list").contains("Kit Name: tools"));
		assertTrue(run("ke list").contains("Kit Name: dtools"));
		assertTrue(run("ke clear", "ke list").contains("1: tools"));
		assertTrue(run("kitedit list").contains("Kit Name: tools"));
	}

	@Test
	public void playersNeedThePermissions() {
		// Bob is not op and so holds no permission; every subcommand, including bare ke, is
		// refused.
		for (String command : new String[] { "", "list", "select 1", "clear", "setdelay 1", "save", "add x", "remove 1",
				"edit 1 x", "addkit x", "removekit 1", "append 1 x" })
			assertEquals("[bob] Error: You do not have permission to do this!\n", run("as bob ke " + command));
		assertTrue(run("op bob", "as bob ke list").contains("[bob] 1: tools"));
		// No refused command took effect: the kit list has no kit named x.
		assertFalse(run("kitedit list").contains("x"));
	}

	/** Restarts with the plugin's config, in which FEED stands for a feed whose first item is the version given. */
	private String restartWithFeed(String config, String version, String... lines) throws Exception {
		// The feed file holds one item whose title is the version and whose link is fixed.
		File feed = folder.newFile();
		Files.writeString(feed.toPath(), "<rss><channel><item><title>" + version + "</title><link>http://localhost/get</link></item></channel></rss>");
		// The plugin config is written before the restart so that it is read when the plugin is
		// enabled again.
		Files.writeString(new File(folder.getRoot(), "plugins/EssentialsKitEdit/config.yml").toPath(),
				config.replace("FEED", feed.toURI().toString()));
		server.stop();
		start();
		return run(lines);
	}

	@Test
	public void opsWhoJoinAreToldOfANewVersion() throws Exception {
		// Only the op who joins is told, and the message gives both the feed version and the
		// running 1.0.
		assertEquals("[alice] [EKE] A new version is available: 1.1 (Current: 1.0)\n[alice] [EKE] Get it from: http://localhost/get\n",
				restartWithFeed("check-updates: true\nupdate-url: FEED", "1.1", "op alice", "join alice"));
		assertEquals("", run("join bob"));
	}

	@Test
	public void nobodyIsToldOfTheRunningVersionOrWhenChecksAreOff() throws Exception {
		assertEquals("", restartWithFeed("check-updates: true\nupdate-url: FEED", "1.0", "op alice", "join alice"));
		assertEquals("", restartWithFeed("check-updates: false\nupdate-url: FEED", "1.1", "op alice", "join alice"));
	}

	@Test
	public void anUnreadableFeedIsOnlyLogged() throws Exception {
		// Appending .missing to the file URI points at a file that does not exist. The warning
		// starts the output of these lines, so the feed is read after run cleared the buffer, not
		// at enable.
		String joined = restartWithFeed("check-updates: true\nupdate-url: FEED.missing", "1.1", "op alice", "join alice");
		assertTrue(joined.startsWith("[WARNING] EssentialsKitEdit could not read the update feed"));
		assertFalse(joined.contains("[alice]"));
	}
}
