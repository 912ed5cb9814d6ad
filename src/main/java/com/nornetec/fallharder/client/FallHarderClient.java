package com.nornetec.fallharder.client;

import com.nornetec.fallharder.config.AutumnPalette;
import com.nornetec.fallharder.config.FallHarderConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;
import net.minecraft.class_638;

import org.lwjgl.glfw.GLFW;

/**
 * Client side of FallHarder: thicker falling leaves, autumn leaf colours, wind drift and rustling
 * sounds, with keybinds that change the settings in game.
 */
public class FallHarderClient implements ClientModInitializer {

	/** Leaf density multipliers that cycling steps through. */
	private static final float[] MULTIPLIER_STEPS = {1f, 2f, 4f, 8f, 12f};

	public static class_304 toggleKey;
	public static class_304 intensityKey;
	public static class_304 paletteKey;
	public static class_304 windKey;
	public static class_304 rustleKey;
	/**
	 * Only counts down once tickRustle gets past its enabled checks, so the countdown pauses while
	 * rustling is off.
	 */
	private static int rustleCooldown = 40;

	/**
	 * Used for rustle timing and placement; leaf rolls and tints use the random the caller passes
	 * in.
	 */
	private static final class_5819 RANDOM = class_5819.method_43047();

	@Override
	public void onInitializeClient() {
		// Touch the config up front so an existing file is clamped/corrected straight away.
		FallHarderConfig.get();

		// Default bindings; the user can reassign them in the vanilla Controls screen.
		toggleKey = key("toggle", GLFW.GLFW_KEY_K);
		intensityKey = key("intensity", GLFW.GLFW_KEY_J);
		paletteKey = key("palette", GLFW.GLFW_KEY_U);
		windKey = key("wind", GLFW.GLFW_KEY_Y);
		rustleKey = key("rustle", GLFW.GLFW_KEY_N);

		ClientTickEvents.END_CLIENT_TICK.register(FallHarderClient::onTick);
	}

	/**
	 * KeyCompat turns this into whatever category form the keybind constructor accepts.
	 */
	private static final class_2960 CATEGORY = class_2960.method_60655("fallharder", "general");

	/** Register one keybind. The translation key is what renders in the Controls screen. */
	private static class_304 key(String name, int glfwCode) {
		return KeyBindingHelper.registerKeyBinding(
			KeyCompat.create("key.fallharder." + name, glfwCode, CATEGORY));
	}

	private static void onTick(class_310 client) {
		FallHarderConfig cfg = FallHarderConfig.get();
		boolean changed = false;

		// wasPressed() consumes queued presses, so holding the key only fires once per press.
		while (toggleKey.method_1436()) { cfg.enabled = !cfg.enabled; changed = true;
			message(client, cfg.enabled ? "FallHarder: ON" : "FallHarder: OFF",
				cfg.enabled ? class_124.field_1060 : class_124.field_1061); }
		while (intensityKey.method_1436()) { cfg.leafMultiplier = nextStep(cfg.leafMultiplier); changed = true;
			message(client, "FallHarder leaves: " + formatMultiplier(cfg.leafMultiplier), class_124.field_1065); }
		while (paletteKey.method_1436()) { cfg.palette = (cfg.palette + 1) % AutumnPalette.COUNT; changed = true;
			message(client, "FallHarder colours: " + AutumnPalette.name(cfg.palette), class_124.field_1065); }
		while (windKey.method_1436()) { cfg.wind = !cfg.wind; changed = true;
			message(client, "FallHarder wind: " + (cfg.wind ? "ON" : "OFF"),
				cfg.wind ? class_124.field_1060 : class_124.field_1061); }
		while (rustleKey.method_1436()) { cfg.rustle = !cfg.rustle; changed = true;
			message(client, "FallHarder rustle: " + (cfg.rustle ? "ON" : "OFF"),
				cfg.rustle ? class_124.field_1060 : class_124.field_1061); }
		// Clamp before saving so a cycled value is never persisted out of range; at most one save
		// per tick, however many keys fired.
		if (changed) { cfg.clamp(); cfg.save(); }

		// Key handling above works without a world, but wind and rustle need one; outside a world,
		// Wind.x, z and gust keep their last values. Wind still updates while paused.
		if (client.field_1687 == null || client.field_1724 == null) return;
		Wind.update();

		if (client.method_1493()) return; // no rustling while the game is paused

		tickRustle(client, cfg);
	}

	/**
	 * Returns the first step above current, so an off-step value moves up: 3 -> 4, 12 -> 1. The
	 * 0.01 margin stops a stored 3.999 from landing on 4 again.
	 */
	private static float nextStep(float current) {
		for (float step : MULTIPLIER_STEPS) {
			if (step > current + 0.01f) return step;
		}
		return MULTIPLIER_STEPS[0]; // wrap back to the first (1x = off)
	}

	private static String formatMultiplier(float m) {
		// 4 -> "4x", 2.5 -> "2.5x". String.format uses the default locale, so the decimal
		// separator can vary.
		return (m == (int) m ? String.valueOf((int) m) : String.format("%.1f", m)) + "x";
	}

	private static void message(class_310 client, String text, class_124 colour) {
		if (client.field_1724 != null && FallHarderConfig.get().showMessages) {
			// true -> action bar (doesn't clutter chat)
			client.field_1724.method_7353(class_2561.method_43470(text).method_27692(colour), true);
		}
	}

	/** Soft wind gusts in trees near the player. */
	private static void tickRustle(class_310 client, FallHarderConfig cfg) {
		if (!cfg.enabled || !cfg.rustle || cfg.rustleVolume <= 0f) return;
		if (--rustleCooldown > 0) return;
		rustleCooldown = 30 + RANDOM.method_43048(70); // ~1.5-5 s between gusts

		// Wind comes and goes, not a steady drizzle - only sometimes does a gust actually land.
		if (RANDOM.method_43058() > 0.2 + 0.7 * Wind.gust) return;

		class_638 world = client.field_1687;
		class_2338 centre = client.field_1724.method_24515();

		class_2338.class_2339 probe = new class_2338.class_2339();
		class_2338 found = null;
		int hits = 0;
		// 40 samples in a 21x13x21 box: x and z within ±10 of the player's block, y from 4 below
		// to 8 above.
		for (int i = 0; i < 40; i++) {
			probe.method_10103(centre.method_10263() + RANDOM.method_43048(21) - 10,
				centre.method_10264() + RANDOM.method_43048(13) - 4,
				centre.method_10260() + RANDOM.method_43048(21) - 10);
			class_2680 state = world.method_8320(probe);
			if (state.method_26204() instanceof class_2397) {
				hits++;
				// Reservoir sampling: the k-th hit replaces the pick with chance 1/k. With 3 hits,
				// each ends up chosen with chance 1/3.
				if (found == null || RANDOM.method_43048(hits) == 0) found = probe.method_10062(); // uniform pick
			}
		}
		// Only foliage actually around us gets to whisper.
		if (found == null || hits < 2) return;

		// Saturates at 12 hits: 6 hits -> 0.5, 12 or more -> 1.
		float density = Math.min(1f, hits / 12f);
		// Volume tracks the live gust strengthening and fading in over seconds, plus how leafy it is.
		float volume = (float) (cfg.rustleVolume * (0.25 + 0.5 * Wind.gust + 0.25 * density));
		// Pitch ranges from 0.55 to 0.85.
		float pitch = 0.55f + RANDOM.method_43057() * 0.3f;
		class_3414 sound = RANDOM.method_43056() ? class_3417.field_28559
		                                            : class_3417.field_42560;
		world.method_8486(found.method_10263() + 0.5, found.method_10264() + 0.5, found.method_10260() + 0.5,
						  sound, class_3419.field_15256,
						  volume, pitch, true);
	}

	/**
	 * Extra rolls for one leaf spawn. Returns {@code floor(multiplier - 1)}
	 * guaranteed rolls, plus the fractional part as a chance of one more - so whole multipliers are exact and the
	 * other settings average out right. Returns 0 when off.
	 */
	public static int extraRolls(class_5819 random) {
		FallHarderConfig cfg = FallHarderConfig.get();
		if (!cfg.enabled) return 0;
		float extra = cfg.leafMultiplier - 1f;
		// A multiplier of 1 means vanilla density, so there are no extra rolls.
		if (extra <= 0f) return 0;
		// Multiplier 2.5 -> extra 1.5 -> 1 guaranteed roll plus a 50% chance of a second,
		// averaging 1.5.
		int whole = (int) extra;
		float frac = extra - whole;
		return whole + (random.method_43057() < frac ? 1 : 0);
	}

	/** Tint for a spawned leaf as an ARGB int, or -1 to leave it untouched (mod off or vanilla palette). */
	public static int leafColour(class_5819 random) {
		FallHarderConfig cfg = FallHarderConfig.get();
		if (!cfg.enabled) return -1;
		// Palette 0 makes pick return -1, which is how the vanilla setting leaves leaves
		// untouched.
		return AutumnPalette.pick(cfg.palette, random);
	}

	/** Whether the wind drift is active. */
	public static boolean windEnabled() {
		FallHarderConfig cfg = FallHarderConfig.get();
		// Wind.update zeroes the drift only on the wind flag, not on enabled, so callers must
		// check here.
		return cfg.enabled && cfg.wind;
	}
}
