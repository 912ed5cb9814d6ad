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
            {0xC8401F, 0xE0672A,
             0xE8A23A, 0xD9B23C,
             0xB5651D, 0x9B2E1E,
             0xF0B341},
            // 2: Golden - a yellow/amber canopy.
            {0xE8B83A, 0xF2C94C,
             0xD9A521, 0xE6C35C,
             0xC4921E, 0xF5D76E},
            // 3: Crimson - reds, deep orange and wine.
            {0xB3261E, 0xD03A2A,
             0x8E1F17, 0xE0522F,
             0xA5321F, 0xC0392B},
            // 4: Early autumn - greens mixed with the first yellows and oranges.
            {0x6F9F3A, 0x9BB13C,
             0xD9A521, 0xE0672A,
             0x7DA83A, 0xC8A02E},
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
