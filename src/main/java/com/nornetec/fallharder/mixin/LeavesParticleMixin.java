package com.nornetec.fallharder.mixin;

import com.nornetec.fallharder.client.FallHarderClient;
import com.nornetec.fallharder.client.Wind;

import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_8253;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets leaf particles drift with the shared wind. Each tick it eases the
 * particle's horizontal velocity toward the Wind values.
 */
@Mixin(class_8253.class)
public abstract class LeavesParticleMixin extends class_703 {
	/** How strongly a leaf is pulled toward the wind per tick. */
	private static final double PULL = 0.035;

	/**
	 * Exists only so the mixin compiles as a class_703 subclass; never called.
	 */
	private LeavesParticleMixin(class_638 world, double x, double y, double z) { super(world, x, y, z); }

	/** Gives each new leaf its palette colour, unless leafColour leaves it untouched. */
	@Inject(method = "<init>", at = @At("RETURN"))
	private void fallharder$tint(CallbackInfo ci) {
		int colour = FallHarderClient.leafColour(this.field_3840);
		if (colour == -1) return;
		this.method_3084((colour >> 16 & 0xFF) / 255f, (colour >> 8 & 0xFF) / 255f, (colour & 0xFF) / 255f);
	}

	@Inject(method = "tick", at = @At("HEAD"))
	private void fallharder$wind(CallbackInfo ci) {
		// Leave the particle alone once either state flag is set.
		if (this.field_3843 || this.field_3845) return;
		if (!FallHarderClient.windEnabled()) return;
		// Closes 3.5% of the gap each tick. From 0 toward a wind of 0.1 this gives 0.0035, then
		// about 0.0069.
		this.field_3852 += (Wind.x - this.field_3852) * PULL;
		this.field_3850 += (Wind.z - this.field_3850) * PULL;
	}
}
