package net.minecraft;

/** Stand-in for Minecraft's SoundEvents: the two leaf sounds the mod plays. */
public final class class_3417 {
	public static final class_3414 field_28559 = new class_3414(class_2960.method_60655("minecraft", "leaves.rustle_1"));
	public static final class_3414 field_42560 = new class_3414(class_2960.method_60655("minecraft", "leaves.rustle_2"));
}
