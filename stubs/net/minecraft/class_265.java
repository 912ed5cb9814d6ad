package net.minecraft;

/** Stand-in for Minecraft's VoxelShape: the stand-in's blocks are either a full cube or empty. */
public final class class_265 {
	final boolean full;

	public class_265(boolean full) { this.full = full; }
}
