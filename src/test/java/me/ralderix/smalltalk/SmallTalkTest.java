/*
 * Runs the plugin end to end on the console server: talk feeds typed lines to Server.main through
 * System.in and returns what it printed. Each run first has Alice and Bob join and send
 * /smalltalk. Deleting the config before each test makes the plugin write its default again.
 */
package me.ralderix.smalltalk;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.jupiter.api.*;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

// Runs in target/: Alice and Bob join the console server and talk to the bot.
class SmallTalkTest {
	static final Path CONFIG = Path.of("plugins/SmallTalk/config.yml");

	@BeforeEach
	void defaultConfig() throws IOException {
		Files.deleteIfExists(CONFIG);
	}

	// On the shipped world, or one with only these plug-ins.
	static String talk(String plugins, String lines) throws Exception {
		String world = "../stubs/world.yml";
		if (plugins != null) {
			// For "None" this writes None.yml, whose only plug-in is None, so Vault counts as
			// disabled; Alice gets smalltalk.chat and a balance of 1, and Bob gets nothing.
			Files.writeString(Path.of(world = plugins + ".yml"), "plugins: [" + plugins + "]\nplayers: {Alice: {permissions: [smalltalk.chat], balance: 1}}");
		}
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// '|' stands for a line break, so typed text cannot contain one.
		System.setIn(new ByteArrayInputStream(("join Alice|join Bob|Alice: /smalltalk|Bob: /smalltalk|" + lines).replace('|', '\n').getBytes()));
		System.setOut(new PrintStream(printed));
		Server.main(new String[] {world});
		System.setOut(out);
		// Section signs become '&', so RED shows as &c in assertions.
		return printed.toString().replace('\u00A7', '&');
	}

	@Test
	void config() throws Exception {
		talk(null, "");
		// Edits the file the first run wrote: Sam and AQUA become Zed and RED, and each "true"
		// becomes "false", after which ExampleDev's join must print no broadcast.
		Files.writeString(CONFIG, Files.readString(CONFIG).replace("Sam\nbotnamecolor: AQUA", "Zed\nbotnamecolor: RED").replace("true", "false"));
		String output = talk(null, "Alice: hey|join ExampleDev");
		assertTrue(output.contains("[to Alice] &cZed&f: Hi") && !output.contains("broadcast"));
	}

	@Test
	void developerJoin() throws Exception {
		String output = talk(null, "join ExampleDev");
		// Splitting gives two parts only when "broadcast" occurs once.
		assertTrue(output.contains("Sam&f: ExampleDev made SmallTalk!") && output.split("broadcast").length == 2);
	}

	// Plug-ins, lines typed, texts printed in that order.
	@ParameterizedTest
	@CsvSource(delimiter = ';', quoteCharacter = '"', textBlock = """
			; Alice: hi|Alice: /smalltalk|Alice: hi|console: /smalltalk|join Carol|Carol: /smalltalk|Carol: hi; Sam: Hi,Alice!|stopped talking to Sam.|<Alice> hi|[to console] Only players|<Carol> hi
			; Alice: this|Alice: tell a joke|Alice: story|Alice: blah; [to Alice] Alice: this|understand 'this'|Creepers|Once upon|understand 'blah'
			; Alice: knock knock|Alice: Boo|Alice: Boo who; Who's there?|Boo who?|don't get it.
			; Alice: How much XP?|Alice: where am I|Alice: may I fly?|Bob: can I fly|Alice: what game mode; level is 7.|world_nether|X 1.5|Y 64.0|Z -3.0|can fly!|can't fly.|creative mode.
			; Alice: how much money|Bob: balance; have 1.0 coin.|have 20.0 coins.
			Vault; Alice: balance; have $1.0.
			None; Alice: balance; have Vault installed
			; Alice: may I have permission?|Alice: smalltalk.chat|Alice: have permission|Alice: op; state the permission|have the permission smalltalk.chat!|don't have the permission op.
			None; Alice: have permission|Alice: smalltalk.chat|Alice: have permission|Alice: op; have the|don't have the
			; Alice: what faction|Bob: what faction|Alice: power; Faction Knights.|aren't in a Faction!|have 8.5 power.
			None; Alice: what faction; have Factions installed!
			""")
	void answers(String plugins, String lines, String texts) throws Exception {
		// Drops each '&' and the character after it, leaving text without colour codes.
		String output = talk(plugins, lines).replaceAll("&.", "");
		int at = 0;
		for (String text : texts.split("\\|")) {
			// Each text is searched for from where the previous one started, so the texts must
			// appear in order; a failure reports the output followed by the missing text.
			assertTrue((at = output.indexOf(text, at)) >= 0, output + text);
		}
	}
}
