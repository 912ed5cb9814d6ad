package com.nornetec.fallharder.config;

import net.minecraft.class_5819;

/**
 * The colour palettes for the leaf tint override. A palette is just a list of RGB
 * ints; each spawned leaf picks one at random and gets a small per-leaf brightness jitter
 * so a particular tree isn't a flat slab.
 */
public final class AutumnPalette {

    private AutumnPalette() {
    }

    /** Index 0 = vanilla: no tint at all, so the leaf colour is untouched. */
    public static final int VANILLA = 0;
    /**
     * Must match the lengths of NAMES and PALETTES. The key cycle, clamp and floorMod all wrap by
     * it.
     */
    public static final int COUNT = 5;

    private static final String[] NAMES = {
            "Vanilla",
            "Autumn mix",
            "Golden",
            "Crimson",
            "Early autumn",
    };

    /**
     * pick returns before reaching index 0, so its empty array is never sampled.
     */
    private static final int[][] PALETTES = {
            // 0: Vanilla - empty; pick() treats this index as "off".
            {},
            // 1: Autumn mix - warm, mostly orange/yellow with some browns and a red or two.
            {0xC8 << 16 | 0x40 << 8 | 0x1F, 0xE0 << 16 | 0x67 << 8 | 0x2A,
             0xE8 << 16 | 0xA2 << 8 | 0x3A, 0xD9 << 16 | 0xB2 << 8 | 0x3C,
             0xB5 << 16 | 0x65 << 8 | 0x1D, 0x9B << 16 | 0x2E << 8 | 0x1E,
             0xF0 << 16 | 0xB3 << 8 | 0x41},
            // 2: Golden - a yellow/amber canopy.
            {0xE8 << 16 | 0xB8 << 8 | 0x3A, 0xF2 << 16 | 0xC9 << 8 | 0x4C,
             0xD9 << 16 | 0xA5 << 8 | 0x21, 0xE6 << 16 | 0xC3 << 8 | 0x5C,
             0xC4 << 16 | 0x92 << 8 | 0x1E, 0xF5 << 16 | 0xD7 << 8 | 0x6E},
            // 3: Crimson - reds, deep orange and wine.
            {0xB3 << 16 | 0x26 << 8 | 0x1E, 0xD0 << 16 | 0x3A << 8 | 0x2A,
             0x8E << 16 | 0x1F << 8 | 0x17, 0xE0 << 16 | 0x52 << 8 | 0x2F,
             0xA5 << 16 | 0x32 << 8 | 0x1F, 0xC0 << 16 | 0x39 << 8 | 0x2B},
            // 4: Early autumn - greens mixed with the first yellows and oranges.
            {0x6F << 16 | 0x9F << 8 | 0x3A, 0x9B << 16 | 0xB1 << 8 | 0x3C,
             0xD9 << 16 | 0xA5 << 8 | 0x21, 0xE0 << 16 | 0x67 << 8 | 0x2A,
             0x7D << 16 | 0xA8 << 8 | 0x3A, 0xC8 << 16 | 0xA0 << 8 | 0x2E},
    };

    public static String name(int index) {
        // floorMod maps any int into range, e.g. -1 -> 4 and 6 -> 1.
        return NAMES[Math.floorMod(index, COUNT)];
    }

    /** A flat-colour ARGB int for one new leaf, or {@code -1} to leave the leaf untouched (vanilla). */
    public static int pick(int index, class_5819 random) {
        index = Math.floorMod(index, COUNT);
        if (index == VANILLA) return -1;
        int[] palette = PALETTES[index];
        int rgb = palette[random.method_43048(palette.length)];
        // ±12% brightness - enough variety to look natural, small enough to keep the hue.
        float jitter = 0.88f + random.method_43057() * 0.24f;
        // A channel of 0xF0 (240) with jitter 1.12 gives 268, clamped to 255. Truncation keeps
        // results non-negative.
        int r = clamp((int) (((rgb >> 16) & 0xFF) * jitter));
        int g = clamp((int) (((rgb >> 8) & 0xFF) * jitter));
        int b = clamp((int) ((rgb & 0xFF) * jitter));
        // Alpha is always fully opaque.
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : Math.min(255, c);
    }
}
