package net.minecraft;

/** Stand-in for Minecraft's falling leaf particle: falls slowly, lands on a full block and fades after a while. */
public class class_8253 extends class_703 {
	private int age;

	public class_8253(class_638 world, double x, double y, double z) {
		super(world, x, y, z);
	}

	@Override
	public void method_3070() {
		if (++age > 200) field_3843 = true;
		if (field_3843 || field_3845) return;
		x += field_3852;
		y -= 0.03;
		z += field_3850;
		class_2338 pos = new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
		if (class_2248.method_9501(world.method_8320(pos).method_26220(world, pos), class_2350.field_11036)) {
			field_3845 = true;
			y = pos.method_10264() + 1;
			field_3852 = field_3850 = 0;
		}
	}
}
