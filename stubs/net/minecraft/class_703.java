package net.minecraft;

/** Stand-in for Minecraft's Particle: a position, a velocity, a colour and a random. */
public abstract class class_703 {
	protected final class_638 world;
	protected double x, y, z;
	/** dead, onGround. */
	protected boolean field_3843, field_3845;
	/** velocityX, velocityZ. */
	protected double field_3852, field_3850;
	protected final class_5819 field_3840 = class_5819.method_43047();
	private float red = 1, green = 1, blue = 1;

	protected class_703(class_638 world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** tick. */
	public abstract void method_3070();

	/** setColor, each channel 0 to 1. */
	public void method_3084(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public boolean isDead() { return field_3843; }

	public double drift() { return Math.hypot(field_3852, field_3850); }

	public int rgb() { return Math.round(red * 255) << 16 | Math.round(green * 255) << 8 | Math.round(blue * 255); }
}
