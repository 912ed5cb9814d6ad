package net.minecraft;

/** Stand-in for Minecraft's Direction: only up is used. */
public enum class_2350 {
	field_11036
}
