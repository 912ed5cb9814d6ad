/*
 * Checks the mod's rules by direct calls, without a launch, so the mod's classes load from the
 * test class path with no mixins applied. FallHarderConfig.get() hands out the config that
 * extraRolls is expected to read, so that test changes it in place.
 */
package com.nornetec.fallharder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nornetec.fallharder.client.FallHarderClient;
import com.nornetec.fallharder.client.KeyCompat;
import com.nornetec.fallharder.config.AutumnPalette;
import com.nornetec.fallharder.config.FallHarderConfig;

import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.stream.IntStream;

import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_5819;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RulesTest {
	/**
	 * Points the stub FabricLoader's config directory into a temp folder before any config loads.
	 */
	@BeforeAll
	static void gameDir(@TempDir Path dir) {
		Launcher.gameDir = dir;
	}

	/**
	 * Clamps, then lists multiplier, wind strength, rustle volume and palette for one comparison.
	 */
	private static List<Number> values(FallHarderConfig c) {
		c.clamp();
		return List.of(c.leafMultiplier, c.windStrength, c.rustleVolume, c.palette);
	}

	@Test
	void clampKeepsEveryValueInRange() {
		FallHarderConfig c = new FallHarderConfig();
		// NaN and too-low values go to the lower bounds, and an out-of-range palette goes to 1.
		// Too-high values go to the upper bounds, and a volume of exactly 0 stays 0.
		c.leafMultiplier = c.windStrength = c.rustleVolume = Float.NaN;
		c.palette = AutumnPalette.COUNT;
		assertEquals(List.of(1f, 0.2f, 0f, 1), values(c));
		c.leafMultiplier = 0.5f;
		c.windStrength = 0.1f;
		c.rustleVolume = -1f;
		c.palette = -1;
		assertEquals(List.of(1f, 0.2f, 0f, 1), values(c));
		c.leafMultiplier = 13f;
		c.windStrength = 4f;
		c.rustleVolume = 2f;
		assertEquals(List.of(12f, 3f, 1f, 1), values(c));
		c.rustleVolume = 0f;
		assertEquals(0f, values(c).get(2));
	}

	@Test
	void extraRollsFollowTheMultiplier() {
		FallHarderConfig cfg = FallHarderConfig.get();
		class_5819 random = class_5819.method_43047();
		cfg.leafMultiplier = 4f;
		// A multiplier of 4 gives 3 extra rolls and 1 gives none. A multiplier of 2.5 is expected
		// to average 1.5 extra rolls over 20000 draws.
		assertEquals(3, FallHarderClient.extraRolls(random));
		cfg.enabled = false;
		assertEquals(0, FallHarderClient.extraRolls(random));
		cfg.enabled = true;
		cfg.leafMultiplier = 1f;
		assertEquals(0, FallHarderClient.extraRolls(random));
		cfg.leafMultiplier = 2.5f;
		assertEquals(1.5, IntStream.range(0, 20000).map(i -> FallHarderClient.extraRolls(random)).average().orElse(0), 0.03);
	}

	/** The entries of a palette, read through pick with a random that names each entry and adds no jitter. */
	static List<Integer> entries(int palette) {
		// Call i asks for entry i modulo the bound, so a palette with fewer than seven entries
		// repeats its entries in the list.
		return IntStream.range(0, 7).mapToObj(i -> AutumnPalette.pick(palette, () -> new Random() {
			@Override
			public int nextInt(int bound) { return i % bound; }

			@Override
			public float nextFloat() { return 0.5f; }
		})).toList();
	}

	/** Whether an opaque colour lies within ±12% (each channel, capped at 255) of an entry of the palette. */
	static boolean inPalette(int colour, int palette) {
		// For entry 0xFFC8401F, red 200 allows 176 to 224, green 64 allows 56 to 71 and blue 31
		// allows 27 to 34, with each bound truncated by the int casts.
		return colour >>> 24 == 0xFF && entries(palette).stream().anyMatch(entry -> IntStream.of(16, 8, 0).allMatch(shift -> {
			int c = colour >> shift & 0xFF, e = entry >> shift & 0xFF;
			return c >= (int) (e * 0.88f) && c <= Math.min(255, (int) (e * 1.12f));
		}));
	}

	@Test
	void palettePicksJitteredEntriesAndWraps() {
		class_5819 random = class_5819.method_43047();
		// Palettes 0 and COUNT give -1, all bits set, while -4 is expected to land on palette 1's
		// colours.
		assertEquals(-1, AutumnPalette.pick(0, random));
		assertEquals(-1, AutumnPalette.pick(AutumnPalette.COUNT, random));
		assertTrue(entries(1).contains(0xFFC8401F));
		for (int palette = 1; palette < AutumnPalette.COUNT; palette++) {
			for (int i = 0; i < 500; i++) assertTrue(inPalette(AutumnPalette.pick(palette, random), palette));
		}
		assertTrue(inPalette(AutumnPalette.pick(-4, random), 1));
		assertEquals("Early autumn", AutumnPalette.name(-1));
		assertEquals("Autumn mix", AutumnPalette.name(6));
	}

	@Test
	void keyCompatUsesTheCategoryForm() {
		class_2960 general = class_2960.method_60655("fallharder", "general");
		// KeyCompat must wrap the identifier in a Category whose id() gives it back.
		class_304 key = KeyCompat.create("key.fallharder.toggle", 75, general);
		assertEquals(List.of("key.fallharder.toggle", 75, general), List.of(key.name, key.code, key.category.id()));
	}
}
