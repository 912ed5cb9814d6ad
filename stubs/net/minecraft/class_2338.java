package net.minecraft;

/** Stand-in for Minecraft's BlockPos, with its mutable form class_2339. */
public class class_2338 {
	protected int x, y, z;

	public class_2338(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int method_10263() { return x; }

	public int method_10264() { return y; }

	public int method_10260() { return z; }

	/** The position below. */
	public class_2338 method_10074() { return new class_2338(x, y - 1, z); }

	/** An unchanging copy. */
	public class_2338 method_10062() { return new class_2338(x, y, z); }

	/** Stand-in for BlockPos.Mutable. */
	public static class class_2339 extends class_2338 {
		public class_2339() { super(0, 0, 0); }

		public class_2339 method_10103(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}
	}
}
