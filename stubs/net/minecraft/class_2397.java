package net.minecraft;

/** Stand-in for Minecraft's LeavesBlock: now and then a falling leaf under open space. */
public class class_2397 extends class_2248 {
	/** Chance of a leaf particle per display tick. */
	protected final float field_55773;

	public class_2397(class_4970.class_2251 settings, float leafParticleChance) {
		super(settings);
		this.field_55773 = leafParticleChance;
	}

	@Override
	public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
		class_2338 below = pos.method_10074();
		if (random.method_43057() < field_55773
				&& !method_9501(world.method_8320(below).method_26220(world, below), class_2350.field_11036)) {
			method_67234(world, pos, random);
		}
	}

	/** Spawns one falling leaf just under the block. */
	protected void method_67234(class_1937 world, class_2338 pos, class_5819 random) {
		class_638 client = (class_638) world;
		client.addParticle(new class_8253(client, pos.method_10263() + random.method_43057(),
			pos.method_10264() - 0.05, pos.method_10260() + random.method_43057()));
	}
}
