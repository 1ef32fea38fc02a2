/*
 * Runs each test against a Server that prints into an in-memory buffer, then checks whole printed
 * lines. start() creates the server and loads the plug-in, and type() does so on its first call,
 * so a test needing its own config.yml must call config() before typing anything. type() clears
 * the buffer first, so each call returns only what its lines printed, and startup output is seen
 * only by reading the buffer right after start(). Joins and mutes carry over between calls within
 * one test.
 */
package nz.calrevo.jaydin.zmute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives ZMute in the stand-in server through the console lines a person types, and reads what it
 * prints. ZMute is loaded from target/classes by its plugin.yml, as the server loads the jar.
 */
class ZMuteTest {
	/**
	 * Player messages print as "[NAME] text" with colour codes removed, so these are the exact
	 * lines Alice sees when blocked.
	 */
	static final String CHATMUTED = "[Alice] You are muted in chat.";
	static final String BLOCKMUTED = "[Alice] You are not allowed to break, place or use blocks.";

	@TempDir
	File folder;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	Server server;

	void start() throws Exception {
		server = new Server(folder, new PrintStream(printed, true));
		server.load(new File("target/classes"));
	}

	// Writes the data folder's config.yml before the server starts
	void config(String yaml) throws Exception {
		new File(folder, "plugins/ZMute").mkdirs();
		Files.writeString(new File(folder, "plugins/ZMute/config.yml").toPath(), yaml);
	}

	// Types the lines into the console, starting the server first, and returns what they print
	String type(String... lines) throws Exception {
		if (server == null)
			start();
		printed.reset();
		for (String line : lines)
			server.handle(line);
		return printed.toString();
	}

	/**
	 * Lines must match in full: "<Alice> hello" does not count the spy's "[Bob] [CHATMUTED]
	 * <Alice> hello", which is how assertLacks tells a blocked message from its broadcast copy.
	 */
	static long count(String out, String line) {
		return out.lines().filter(line::equals).count();
	}

	static void assertHas(String out, String... lines) {
		for (String line : lines)
			assertTrue(count(out, line) > 0, () -> "no \"" + line + "\" in:\n" + out);
	}

	static void assertLacks(String out, String... lines) {
		for (String line : lines)
			assertEquals(0, count(out, line), () -> "\"" + line + "\" in:\n" + out);
	}

	@Test
	void enablesFromPluginYml() throws Exception {
		start();
		assertHas(printed.toString(), "[ZMute] ZMute loaded successfully");
		// Nothing wrote config.yml in this test, so its presence shows that the plug-in saves its
		// defaults when enabled.
		String config = Files.readString(new File(folder, "plugins/ZMute/config.yml").toPath());
		assertTrue(config.contains("chatmuted: '&cYou are muted in chat.'") && config.contains("broadcast-chat: true"),
				config);
		String out = type("chatmute Zed", "blockmute Zed", "movementmute Zed", "muted", "mutespy");
		// Zed never joins, so each of the three mute commands reports him missing, while the
		// console's muted lists nobody and its mutespy is refused.
		assertEquals(3, count(out, "Player \"Zed\" not found!"), out);
		assertHas(out, "Chat: [None]", "Only players can use this command!");
	}

	@Test
	void chatmuteToggles() throws Exception {
		// Bob turns MuteSpy on first so that the blocked chat reaches him; a cancelled chat event
		// keeps the server from printing the plain line.
		String out = type("join Alice", "join Bob", "op Bob", "Bob: /mutespy", "Bob: /chatmute Alice", "Alice: hello");
		assertHas(out, "[Bob] Player \"Alice\" muted!", CHATMUTED, "[Bob] [CHATMUTED] <Alice> hello");
		assertLacks(out, "<Alice> hello");
		out = type("chatmute Alice", "Alice: hello");
		assertHas(out, "Player \"Alice\" unmuted!", "<Alice> hello");
		assertLacks(out, CHATMUTED);
	}

	@Test
	void chatMutedPlayerCannotTalkThroughCommands() throws Exception {
		String out = type("join Alice", "join Bob", "op Bob", "Bob: /mutespy", "chatmute Alice", "Alice: /msg Bob hi",
				"Alice: /MSG Bob hi", "Alice: /muted");
		// Both spellings of msg are blocked, giving two messages, while muted is not blocked and
		// fails only on permission, since Alice is not op.
		assertEquals(2, count(out, CHATMUTED), out);
		assertHas(out, "[Bob] [CHATMUTED] <Alice> /msg Bob hi", "[Alice] No permission!");
		assertLacks(out, "[Alice] Unknown command: msg");
		// No plug-in defines msg, so once Alice is unmuted her command reaches the server and
		// comes back unknown.
		assertHas(type("chatmute Alice", "Alice: /msg Bob hi"), "[Alice] Unknown command: msg");
	}

	@Test
	void blockmuteToggles() throws Exception {
		String out = type("join Alice", "join Bob", "op Bob", "Bob: /mutespy", "blockmute Alice", "break Alice 1 2 3",
				"place Alice 4 5 6", "interact Alice 7 8 9");
		assertEquals(3, count(out, BLOCKMUTED), out);
		assertHas(out, "[Bob] [BLOCKMUTED] Alice attempted to break block at 1, 2, 3",
				"[Bob] [BLOCKMUTED] Alice attempted to place block at 4, 5, 6",
				"[Bob] [BLOCKMUTED] Alice attempted to interact with block at 7, 8, 9");
		assertLacks(out, "Alice's break at 1, 2, 3 goes through");
		assertHas(type("blockmute Alice", "break Alice 1 2 3"), "Alice's break at 1, 2, 3 goes through");
	}

	@Test
	void freezeToggles() throws Exception {
		String out = type("join Alice", "join Bob", "op Bob", "Bob: /mutespy", "freeze Alice", "move Alice");
		assertHas(out, "[Alice] walk speed 0.0", "[Alice] effect JUMP 128", "[Alice] You are frozen.",
				"[Bob] [MOVEMENTMUTED] Alice tried to move whilst frozen.");
		assertLacks(out, "Alice's move goes through");
		// movementmute toggles the same mute that freeze set, so it lifts it and restores the 0.2
		// walk speed.
		out = type("movementmute Alice", "move Alice");
		assertHas(out, "[Alice] walk speed 0.2", "[Alice] effect JUMP removed", "Alice's move goes through");
		assertLacks(out, "[Alice] You are frozen.");
		// The mute is lost when the plugin stops, so the freeze is lifted with it
		assertHas(type("freeze Alice", "stop"), "[Alice] walk speed 0.2", "[Alice] effect JUMP removed");
	}

	@Test
	void mutedListsOnlineMutes() throws Exception {
		String out = type("join Alice", "join Bob", "chatmute Alice", "chatmute Bob", "freeze Bob", "muted");
		assertHas(out, "Chat: [Alice, Bob]", "Block: [None]", "Movement: [Bob]");
		// assertEquals checks the whole output, so naming a category prints that one line and
		// nothing else.
		assertEquals("Chat: [Alice, Bob]\n", type("muted chat"));
		assertEquals("Block: [None]\n", type("muted block"));
		assertEquals("Movement: [Bob]\n", type("muted movement"));
	}

	@Test
	void mutespyToggles() throws Exception {
		String out = type("join Alice", "join Bob", "op Bob", "Bob: /mutespy", "chatmute Alice");
		// Mutes issued from the console are reported to spies under the name CONSOLE.
		assertHas(out, "[Bob] MuteSpy ON", "[Bob] [CHATMUTED] CONSOLE has chat muted Alice");
		out = type("Bob: /mutespy", "chatmute Alice");
		assertHas(out, "[Bob] MuteSpy OFF");
		assertLacks(out, "[Bob] [CHATMUTED] CONSOLE has removed the chat mute from Alice");
	}

	@Test
	void mutesOutlastLogout() throws Exception {
		String out = type("join Alice", "op Alice", "Alice: /mutespy", "chatmute Alice", "blockmute Alice", "freeze Alice",
				"quit Alice");
		// MuteSpy is removed at logout, which is why no spy line appears after Alice rejoins.
		assertHas(out, "[ZMute] Alice has logged out chat muted.", "[ZMute] Alice has logged out block muted.",
				"[ZMute] Alice has logged out movement muted.", "[ZMute] Alice had MuteSpy on. Removing for security...");
		String welcome = "[Alice] Welcome back!! You're still unable to move.";
		out = type("join Alice", "Alice: hello");
		// On rejoin every mute still holds: the welcome lines, the jump effect and the blocked
		// chat all come back.
		assertHas(out, "[Alice] Welcome back!! You're still muted in chat.",
				"[Alice] Welcome back!! You're still unable to interact with blocks.", welcome, "[Alice] effect JUMP 128",
				CHATMUTED);
		assertLacks(out, "[Alice] [CHATMUTED] <Alice> hello");
		out = type("quit Alice", "chatmute Alice", "blockmute Alice", "freeze Alice", "join Alice");
		// The three toggles work while Alice is offline, so she rejoins with no mute and gets no
		// welcome.
		assertEquals(2, count(out, "Player \"Alice\" unmuted!"), out);
		assertHas(out, "Player \"Alice\" unfrozen!");
		assertLacks(out, welcome);
	}

	@Test
	void configuredMutespyGetsMutespyAtJoin() throws Exception {
		config("mutespy: [Carol, SpyUserBeta]\n");
		// Carol gets MuteSpy at join from the list alone, without being op, while Alice and
		// SpyUserAlpha, who are not listed, do not.
		String out = type("join Carol", "join Alice", "join SpyUserAlpha", "op SpyUserBeta", "join SpyUserBeta",
				"chatmute Alice");
		assertHas(out, "[Carol] Through the magic of code... MuteSpy ON", "[Carol] [CHATMUTED] CONSOLE has chat muted Alice",
				"[SpyUserBeta] Through the magic of code... MuteSpy ON");
		assertLacks(out, "[Alice] Through the magic of code... MuteSpy ON",
				"[SpyUserAlpha] Through the magic of code... MuteSpy ON");
		// One /mutespy turns it off, even for a listed player with a built-in name
		out = type("SpyUserBeta: /mutespy", "chatmute Alice");
		assertHas(out, "[SpyUserBeta] MuteSpy OFF");
		assertLacks(out, "[SpyUserBeta] [CHATMUTED] CONSOLE has removed the chat mute from Alice");
	}

	@Test
	void stopDisables() throws Exception {
		assertHas(type("stop"), "[ZMute] ZMute shutting down...");
	}

	@Test
	void refusesPlayersWithoutPermission() throws Exception {
		String out = type("join Alice", "Alice: /chatmute Alice", "Alice: /blockmute Alice", "Alice: /freeze Alice",
				"Alice: /muted", "Alice: /mutespy");
		// Alice is not op, and only ops have permissions on this server, so all five commands are
		// refused.
		assertEquals(5, count(out, "[Alice] No permission!"), out);
	}

	@Test
	void badArgumentsGetUsage() throws Exception {
		// Bob is op, so his mutespy x is refused for its extra argument rather than for
		// permission.
		String out = type("chatmute a b", "blockmute", "freeze", "muted foo", "join Bob", "op Bob", "Bob: /mutespy x");
		// Each usage line after an Incorrect usage message is printed by Command.execute when the
		// executor returns false; for muted foo, the bar-separated form must not appear.
		assertHas(out, "Incorrect usage: /chatmute <player>", "/chatmute <player>", "Incorrect usage: /blockmute <player>",
				"/blockmute <player>", "Incorrect usage: /freeze <player>", "/freeze <player>",
				"Incorrect usage: /muted [chat, block, movement]", "[Bob] Too many arguments!");
		assertLacks(out, "/muted [chat|block|movement]");
	}

	@Test
	void broadcastChatOffHidesChatFromMutespy() throws Exception {
		config("broadcast-chat: false\n");
		// Only broadcast-chat is set, so every other key falls back to the defaults; Alice is
		// still told she is muted, but Bob gets no copy.
		String out = type("join Alice", "join Bob", "op Bob", "Bob: /mutespy", "chatmute Alice", "Alice: hello");
		assertHas(out, CHATMUTED);
		assertLacks(out, "[Bob] [CHATMUTED] <Alice> hello");
	}
}
