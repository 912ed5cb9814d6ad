package net.minecraft;

import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

/**
 * Stand-in for Minecraft's client (MinecraftClient): a world, a player under the canopy, and a loop driven by
 * lines typed on standard input: press KEY, tick [N], pause, resume, quit.
 */
public class class_310 implements Runnable {
	/** world, player. */
	public class_638 field_1687 = new class_638();
	public class_746 field_1724 = new class_746(new class_2338(0, 1, 0));
	private final class_5819 random = class_5819.method_43047();
	private final Map<String, String> translations;
	private boolean paused;

	public class_310(Map<String, String> translations) { this.translations = translations; }

	/** isPaused. */
	public boolean method_1493() { return paused; }

	@Override
	public void run() {
		for (class_304 key : KeyBindingHelper.KEYS) {
			class_2960 category = key.category.id();
			// A key or category missing from the language file prints as null here, where
			// Minecraft would show the untranslated key.
			System.out.println("[controls] " + translations.get("key.category." + category.method_12836() + "."
				+ category.method_12832()) + ": " + translations.get(key.name) + " = " + (char) key.code);
		}
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] words = in.nextLine().trim().split("\\s+");
			switch (words[0]) {
				case "press" -> KeyBindingHelper.KEYS.stream()
					.filter(key -> key.code == Character.toUpperCase(words[1].charAt(0))).forEach(key -> key.presses++);
				case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
				case "pause" -> paused = true;
				case "resume" -> paused = false;
				case "quit" -> { return; }
				default -> System.out.println("commands: press <key>, tick [n], pause, resume, quit");
			}
		}
	}

	private void tick(int ticks) {
		class_638 world = field_1687;
		world.spawned = 0;
		for (int i = 0; i < ticks; i++) {
			if (!paused) {
				// Every canopy block gets a display tick on each tick here, whereas Minecraft
				// samples random positions around the player.
				for (int x = -class_638.RADIUS; x <= class_638.RADIUS; x++)
					for (int y = class_638.CANOPY_BOTTOM; y <= class_638.CANOPY_TOP; y++)
						for (int z = -class_638.RADIUS; z <= class_638.RADIUS; z++) {
							class_2338 pos = new class_2338(x, y, z);
							class_2680 state = world.method_8320(pos);
							state.method_26204().method_9496(state, world, pos, random);
						}
				world.particles.forEach(class_703::method_3070);
				world.particles.removeIf(class_703::isDead);
			}
			ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
		}
		int alive = world.particles.size();
		String colours = IntStream.range(0, Math.min(Math.min(world.spawned, alive), 8))
			.mapToObj(i -> String.format("%06x", world.particles.get(alive - 1 - i).rgb())).distinct().collect(Collectors.joining(" "));
		System.out.printf(Locale.ROOT, "[leaves] %d spawned, %d alive, drift %.4f, newest leaves' colours %s%n",
			world.spawned, alive, world.particles.stream().mapToDouble(class_703::drift).average().orElse(0), colours);
	}
}
