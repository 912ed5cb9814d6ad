package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Minecraft's ClientWorld: flat ground at y 0 and a canopy of leaves, y 4 to 6 and x and z
 * within ±10, over the player. Holds the particles and prints the sounds played.
 */
public class class_638 extends class_1937 {
	public static final int RADIUS = 10, CANOPY_BOTTOM = 4, CANOPY_TOP = 6;
	private static final class_4970.class_2251 SETTINGS = new class_4970.class_2251();
	private static final class_2680 AIR = new class_2680(new class_2248(SETTINGS), new class_265(false));
	private static final class_2680 GROUND = new class_2680(new class_2248(SETTINGS), new class_265(true));
	private static final class_2680 LEAVES = new class_2680(new class_2397(SETTINGS, 0.01f), new class_265(true));

	public final List<class_703> particles = new ArrayList<>();
	/** Particles added since the count was last reset. */
	public int spawned;

	@Override
	public class_2680 method_8320(class_2338 pos) {
		int y = pos.method_10264();
		if (y <= 0) return GROUND;
		boolean underCanopy = Math.abs(pos.method_10263()) <= RADIUS && Math.abs(pos.method_10260()) <= RADIUS;
		return underCanopy && y >= CANOPY_BOTTOM && y <= CANOPY_TOP ? LEAVES : AIR;
	}

	public void addParticle(class_703 particle) {
		particles.add(particle);
		spawned++;
	}

	/** playSound: prints what the player hears. */
	public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category,
			float volume, float pitch, boolean useDistance) {
		System.out.printf(Locale.ROOT, "[sound] %s at %.1f %.1f %.1f, %s, volume %.3f, pitch %.3f%n",
			sound.id(), x, y, z, category, volume, pitch);
	}
}
