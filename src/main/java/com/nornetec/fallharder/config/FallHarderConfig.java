package com.nornetec.fallharder.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nornetec.fallharder.FallHarder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Client settings for FallHarder, persisted as a small JSON file (config/fallharder.json). All fields
 * have defaults so a missing or partial file still deserialises cleanly; {@link #clamp()} keeps every
 * value inside its valid range. Changed from in-game via the keybinds (see {@link com.nornetec.fallharder.client.FallHarderClient}).
 */
public final class FallHarderConfig {

	/**
	 * Resolved when the class loads, so FabricLoader must be ready before this class is first
	 * touched.
	 */
	private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("fallharder.json");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	/** Master switch for all of the mod's behaviour. */
	public boolean enabled = true;
	/** Leaf density. 1 = off (vanilla); whole values are whole extra rolls; other values are fractional. */
	public float leafMultiplier = 4f;
	/** Which leaf tint override to use - index into {@link AutumnPalette} (0 = vanilla). */
	public int palette = 1;
	/** Wind drift on or off. */
	public boolean wind = true;
	/** Strength of the drift, 0.2 - 3; set independently of {@link #wind}. */
	public float windStrength = 1.0f;
	/** Soft rustling sounds from nearby leaf blocks. */
	public boolean rustle = true;
	/** Volume of the rustle, 0-1. */
	public float rustleVolume = 0.5f;
	/** Show the little action-bar message when a setting changes. */
	public boolean showMessages = true;

	/**
	 * Loaded on the first get() and shared afterwards. Keybind edits mutate this one instance,
	 * which save() writes out.
	 */
	private static FallHarderConfig instance;

	public static FallHarderConfig get() {
		if (instance == null) instance = load();
		return instance;
	}

	private static FallHarderConfig load() {
		if (Files.exists(PATH)) {
			// A broken file falls back to defaults.
			try (Reader r = Files.newBufferedReader(PATH)) {
				// Fields missing from the file keep their initialiser defaults. An empty file
				// parses to null and falls through to defaults.
				FallHarderConfig c = GSON.fromJson(r, FallHarderConfig.class);
				if (c != null) {
					c.clamp();
					return c;
				}
			} catch (Exception e) {
				FallHarder.LOGGER.warn("Could not read {} - using defaults ({})", PATH, e.toString());
			}
		}
		// Reached for a missing, empty or unreadable file; saving at once replaces a broken file
		// with defaults.
		FallHarderConfig c = new FallHarderConfig();
		c.save();
		return c;
	}

	/** Force every value into its valid range. */
	public void clamp() {
		// NaN fails every comparison, so without the explicit check it would slip past both
		// bounds.
		if (Float.isNaN(leafMultiplier) || leafMultiplier < 1f) leafMultiplier = 1f;
		if (leafMultiplier > 12f) leafMultiplier = 12f;
		// An out-of-range palette resets to the default 1 (Autumn mix), not to vanilla.
		if (palette < 0 || palette >= AutumnPalette.COUNT) palette = 1;
		if (Float.isNaN(windStrength) || windStrength < 0.2f) windStrength = 0.2f;
		if (windStrength > 3f) windStrength = 3f;
		// A volume of 0 is allowed and turns rustling off, since tickRustle returns on volume <=
		// 0.
		if (Float.isNaN(rustleVolume) || rustleVolume < 0f) rustleVolume = 0f;
		if (rustleVolume > 1f) rustleVolume = 1f;
	}

	public void save() {
		try {
			// Creates the config directory on the first save. Failures are only logged, so the
			// settings stay in memory for the session.
			Files.createDirectories(PATH.getParent());
			try (Writer w = Files.newBufferedWriter(PATH)) {
				GSON.toJson(this, w);
			}
		} catch (IOException e) {
			FallHarder.LOGGER.warn("Could not save {} ({})", PATH, e.toString());
		}
	}
}
