package net.minecraft;

import java.util.Random;

/** Stand-in for Minecraft's Random: a java.util.Random behind the game's method names. */
public interface class_5819 {
	Random source();

	static class_5819 method_43047() {
		Random random = new Random();
		return () -> random;
	}

	default int method_43048(int bound) { return source().nextInt(bound); }

	default float method_43057() { return source().nextFloat(); }

	default double method_43058() { return source().nextDouble(); }

	default boolean method_43056() { return source().nextBoolean(); }
}
