/*
 * After the leaves block's own display tick, this asks FallHarderClient for a number of extra
 * rolls. It stops if there are none or if the block below has a full top face. Otherwise it spawns
 * a leaf through the shadowed method on each roll that beats the particle chance.
 */
package com.nornetec.fallharder.mixin;

import com.nornetec.fallharder.client.FallHarderClient;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Adds extra falling-leaf particle rolls beneath leaves that have open space below. */
@Mixin(class_2397.class)
public abstract class LeavesBlockMixin extends class_2248 {
	@Shadow @Final protected float field_55773; // leaf-particle chance per roll
	@Shadow protected abstract void method_67234(class_1937 world,
		class_2338 pos, class_5819 random);

	/**
	 * Exists only so the class compiles against its superclass.
	 */
	private LeavesBlockMixin(class_4970.class_2251 settings) { super(settings); }

	@Inject(method = "randomDisplayTick", at = @At("TAIL"))
	private void fallharder$moreLeaves(class_2680 state, class_1937 world,
			class_2338 pos, class_5819 random, CallbackInfo ci) {
		int rolls = FallHarderClient.extraRolls(random);
		// Zero or negative counts return before any world lookup.
		if (rolls <= 0) return;
		class_2338 below = pos.method_10074();
		class_2680 belowState = world.method_8320(below);
		// No extra leaves when the block below has a full top face.
		if (method_9501(belowState.method_26220(world, below), class_2350.field_11036)) return;
		for (int i = 0; i < rolls; i++) {
			// Each roll draws a fresh float in [0, 1), so with a chance of 0.25 and four rolls,
			// about one extra leaf spawns on average.
			if (random.method_43057() < this.field_55773) this.method_67234(world, pos, random);
		}
	}
}
