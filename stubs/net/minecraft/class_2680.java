package net.minecraft;

/** Stand-in for Minecraft's BlockState: a block and its collision shape. */
public class class_2680 {
	private final class_2248 block;
	private final class_265 shape;

	public class_2680(class_2248 block, class_265 shape) {
		this.block = block;
		this.shape = shape;
	}

	public class_2248 method_26204() { return block; }

	public class_265 method_26220(class_1922 world, class_2338 pos) { return shape; }
}
