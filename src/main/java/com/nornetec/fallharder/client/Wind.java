package com.nornetec.fallharder.client;

import com.nornetec.fallharder.config.FallHarderConfig;

/** Time-varying horizontal drift in blocks per tick, built from slow sines so it doesn't look
 *  mechanical, plus a gust value that also drives the rustle sound. */
public final class Wind {

    public static double x = 0, z = 0;

    /** Gust strength in [0,1] - 0 on calm stretches, climbing and falling over a few seconds. */
    public static double gust = 0;

    private Wind() {
    }

    /** Recompute the wind for the current instant - call once per client tick. */
    public static void update() {
        // Wall-clock based, so the pattern depends on elapsed time rather than on how many ticks
        // ran.
        double t = System.nanoTime() / 50_000_000.0; // ~ticks (1 tick = 50 ms)
        double dir = t * 0.0008 + 1.7 * Math.sin(t * 0.00023);
        double base = 0.55 + 0.25 * Math.sin(t * 0.0031) + 0.2 * Math.sin(t * 0.0117 + 1.3);
        // Gusts come in bursts: product of two slow sines, clamped to 0 when negative.
        double env = Math.sin(t * 0.021) * Math.sin(t * 0.0067 + 0.4);
        // A product of two sines lies in [-1,1], so gust stays in [0,1].
        gust = env > 0 ? env : 0;
        // base lies between 0.1 and 1.0. With windStrength 1 that gives 0.005-0.05 blocks per
        // tick, and a full gust adds up to 0.075. At strength 3 the peak is 0.375.
        double strength = (base + 1.5 * gust)
                * 0.05 * (FallHarderConfig.get().wind ? FallHarderConfig.get().windStrength : 0.0);
        x = Math.cos(dir) * strength;
        z = Math.sin(dir) * strength;
    }
}
