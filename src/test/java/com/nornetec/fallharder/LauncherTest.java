package com.nornetec.fallharder;

import static com.nornetec.fallharder.RulesTest.inPalette;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.impl.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the program as the README does, types lines into it and reads what it prints and saves. */
class LauncherTest {
	@TempDir
	Path dir;

	/**
	 * Stdout and stderr share one buffer, so logged warnings appear too. The game's read loop also
	 * ends once the input runs out.
	 */
	private String run(String... lines) throws Exception {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream capture = new PrintStream(printed, true);
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(capture);
		System.setErr(capture);
		try {
			Launcher.main(new String[] {"--gameDir", dir.toString()});
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return printed.toString();
	}

	private void config(String json) throws IOException {
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/fallharder.json"), json);
	}

	private String saved() throws IOException {
		return Files.readString(dir.resolve("config/fallharder.json"));
	}

	private static List<String> lines(String out, String tag) {
		return out.lines().filter(line -> line.startsWith(tag)).toList();
	}

	/**
	 * The groups are the spawned count, the average drift and the distinct newest colours in hex.
	 * A line that doesn't match fails with itself as the message.
	 */
	private static Matcher leaves(String line) {
		Matcher m = Pattern.compile("(\\d+) spawned, \\d+ alive, drift (\\S+), newest leaves' colours (.*)").matcher(line);
		assertTrue(m.find(), line);
		return m;
	}

	@Test
	void startLoadsTheModAndListsItsKeys() throws Exception {
		// The controls are listed before any input is read, and the default config is expected on
		// disk even after an immediate quit.
		String out = run("quit");
		assertTrue(out.contains("FallHarder initialized."));
		assertEquals(List.of("[controls] FallHarder: Toggle FallHarder = K", "[controls] FallHarder: Cycle leaf density = J",
			"[controls] FallHarder: Cycle leaf colours = U", "[controls] FallHarder: Toggle wind drift = Y",
			"[controls] FallHarder: Toggle leaf rustle = N"), lines(out, "[controls]"));
		assertTrue(saved().contains("\"leafMultiplier\": 4.0"));
	}

	@Test
	void brokenOrEmptyConfigIsReplacedByDefaults() throws Exception {
		config("{\"leafMultiplier\": ");
		assertTrue(run("quit").contains("WARN fallharder - Could not read"));
		assertTrue(saved().contains("\"leafMultiplier\": 4.0"));
		config("");
		run("quit");
		assertTrue(saved().contains("\"leafMultiplier\": 4.0"));
	}

	@Test
	void configIsClampedAndTheMultiplierStepsUp() throws Exception {
		// A multiplier of 3 steps to 4. A multiplier of 50 is clamped to 12, and the next step
		// wraps it to 1. Palette 9 falls back to 1, so one press gives Golden. Fields missing from
		// the file are saved with their defaults.
		config("{\"leafMultiplier\": 3}");
		assertTrue(run("press j", "tick").contains("[action bar] FallHarder leaves: 4x (gold)"));
		config("{\"leafMultiplier\": 50, \"palette\": 9}");
		assertEquals(List.of("[action bar] FallHarder leaves: 1x (gold)", "[action bar] FallHarder colours: Golden (gold)"),
			lines(run("press j", "press u", "tick"), "[action bar]"));
		assertTrue(saved().contains("\"rustle\": true"));
	}

	@Test
	void keysChangeSettingsAndTheyAreKept() throws Exception {
		// Presses only take effect once a tick runs. The second run starts from what the first
		// saved, so every toggle flips back and the multiplier goes from 8 to 12.
		assertEquals(List.of("[action bar] FallHarder: OFF (red)", "[action bar] FallHarder leaves: 8x (gold)",
			"[action bar] FallHarder colours: Golden (gold)", "[action bar] FallHarder wind: OFF (red)",
			"[action bar] FallHarder rustle: OFF (red)"), lines(run("press k", "press j", "press u", "press y", "press n", "tick"), "[action bar]"));
		assertEquals(List.of("[action bar] FallHarder: ON (green)", "[action bar] FallHarder leaves: 12x (gold)",
			"[action bar] FallHarder colours: Crimson (gold)", "[action bar] FallHarder wind: ON (green)",
			"[action bar] FallHarder rustle: ON (green)"), lines(run("press k", "press j", "press u", "press y", "press n", "tick"), "[action bar]"));
	}

	@Test
	void hiddenMessagesStillSaveTheChange() throws Exception {
		config("{\"showMessages\": false}");
		assertEquals(List.of(), lines(run("press y", "tick"), "[action bar]"));
		assertTrue(saved().contains("\"wind\": false"));
	}

	/**
	 * Each tick command resets the world's count, so this is the number of spawns in these 200
	 * ticks alone.
	 */
	private int spawned(String json) throws Exception {
		config(json);
		return Integer.parseInt(leaves(run("tick 200")).group(1));
	}

	@Test
	void extraLeavesOnlyUnderOpenSpace() throws Exception {
		// Only the lowest canopy layer, 441 blocks at y 4, has air below. At a 0.01 chance that
		// gives about 4.4 vanilla leaves per tick, some 880 over 200 ticks.
		double vanilla = spawned("{\"leafMultiplier\": 1}");
		// Extra leaves under leaves with leaves below would give about ten times as many.
		assertEquals(4, spawned("{\"leafMultiplier\": 4}") / vanilla, 0.6);
		assertEquals(1, spawned("{\"leafMultiplier\": 4, \"enabled\": false}") / vanilla, 0.25);
	}

	@Test
	void newLeavesTakeThePaletteColours() throws Exception {
		// Each [leaves] line lists only leaves spawned during its own tick command. The four lines
		// come from palette 1 (the default), palette 2, three more presses, and one more press
		// with the mod off.
		List<String> ticks = lines(run("tick 100", "press u", "tick 100", "press u", "press u", "press u", "tick 100",
			"press u", "press k", "tick 100"), "[leaves]");
		for (int palette = 1; palette <= 2; palette++) {
			for (String hex : leaves(ticks.get(palette - 1)).group(3).split(" ")) {
				// %06x dropped the alpha, so it is set back to opaque for the check.
				assertTrue(inPalette(0xFF000000 | Integer.parseInt(hex, 16), palette), hex);
			}
		}
		assertEquals("ffffff", leaves(ticks.get(2)).group(3));
		assertEquals("ffffff", leaves(ticks.get(3)).group(3));
	}

	@Test
	void windDriftsLeavesUntilTurnedOff() throws Exception {
		List<String> ticks = lines(run("tick 200", "press y", "tick 200"), "[leaves]");
		// Drift is positive with wind on and exactly zero once y turns it off.
		assertTrue(Double.parseDouble(leaves(ticks.get(0)).group(2)) > 0);
		assertEquals(0, Double.parseDouble(leaves(ticks.get(1)).group(2)));
	}

	@Test
	void leavesRustleNearThePlayerUnlessOffOrPaused() throws Exception {
		config("{\"leafMultiplier\": 1}");
		List<String> sounds = lines(run("tick 3000"), "[sound]");
		assertFalse(sounds.isEmpty());
		for (String sound : sounds) {
			Matcher m = Pattern.compile("at (\\S+) (\\S+) (\\S+), ambient, volume (\\S+), pitch (\\S+)").matcher(sound);
			assertTrue(m.find(), sound);
			double[] v = Arrays.stream(new int[] {1, 2, 3, 4, 5}).mapToDouble(i -> Double.parseDouble(m.group(i))).toArray();
			// The canopy spans x and z from -10 to 10 and y from 4 to 6, and the bounds allow half
			// a block of slack around it.
			assertTrue(Math.abs(v[0]) <= 10.5 && v[1] >= 4.5 && v[1] <= 6.5 && Math.abs(v[2]) <= 10.5, sound);
			assertTrue(v[3] > 0 && v[3] <= 0.5 && v[4] >= 0.55 && v[4] <= 0.85, sound);
		}
		// The first press n saves rustle as off. The next run's press n turns it back on, so in
		// that run the silence comes from pause alone.
		assertEquals(List.of(), lines(run("press n", "tick 3000"), "[sound]"));
		assertEquals(List.of(), lines(run("press n", "pause", "tick 3000"), "[sound]"));
	}
}
