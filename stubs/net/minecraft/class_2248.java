package net.minecraft;

/** Stand-in for Minecraft's Block. */
public class class_2248 extends class_4970 {
	public class_2248(class_4970.class_2251 settings) {
	}

	/** Whether the shape covers the whole face on that side. */
	public static boolean method_9501(class_265 shape, class_2350 side) { return shape.full; }

	/** randomDisplayTick: nothing for a plain block. */
	public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
	}
}
