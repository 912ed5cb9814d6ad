package net.minecraft;

/** Stand-in for Minecraft's AbstractBlock, holding its Settings (class_2251). */
public abstract class class_4970 {
	public static class class_2251 {
	}
}
