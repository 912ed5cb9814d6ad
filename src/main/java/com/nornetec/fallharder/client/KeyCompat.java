package com.nornetec.fallharder.client;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraft.class_2960;
import net.minecraft.class_304;

/**
 * Builds a {@link class_304} across two incompatible keybind APIs, insulating
 * the rest of the mod from their differences:
 *
 * <ul>
 *   <li>{@code (String translationKey, int boundKey, String category)}
 * with a string category.</li>
 *   <li>{@code (String id, int code, KeyBinding.Category category)}, where the category is built
 * from an {@code Identifier} by a static factory on the category class.</li>
 * </ul>
 *
 * If neither form is found, creation throws rather than letting the bind be dropped. Resolved
 * lazily on first use.
 */
public final class KeyCompat {

    private KeyCompat() {}

    /**
     * Cached on the first create and reused for every later binding, so the category id passed on
     * later calls is ignored.
     */
    private static Constructor<?> constructor;
    private static Object category; // a String or a KeyBinding.Category instance

    public static synchronized class_304 create(String translationKey, int glfwCode, class_2960 category) {
        try {
            if (constructor == null) resolve(category);
            return (class_304) constructor.newInstance(translationKey, glfwCode, KeyCompat.category);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Fallharder: cannot create key binding on this Minecraft version", e);
        }
    }

    private static void resolve(class_2960 id) throws ReflectiveOperationException {
        // "fallharder:general" -> "key.category.fallharder.general".
        String legacy = "key.category." + id.method_12836() + "." + id.method_12832(); // "key.category.<namespace>.<path>"

        // First choice: the constructor taking a String category.
        try {
            constructor = class_304.class.getConstructor(String.class, int.class, String.class);
            category = legacy;
            return;
        } catch (NoSuchMethodException ignored) {
            // Not available - fall through to the Category path.
        }

        for (Constructor<?> c : class_304.class.getConstructors()) {
            Class<?>[] p = c.getParameterTypes();
            // Only (String, int, X) shapes with X other than String; the String form was already
            // tried above.
            if (p.length != 3 || p[0] != String.class || p[1] != int.class || p[2] == String.class) continue;
            Class<?> categoryType = p[2];

            // Find whichever static factory builds a Category from an Identifier instead of
            // hard-coding its name.
            for (Method m : categoryType.getMethods()) {
                // The first static one-argument method taking the identifier and returning the
                // category type wins; getMethods order is unspecified if several match.
                if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 1
                        && m.getParameterTypes()[0] == class_2960.class && m.getReturnType() == categoryType) {
                    constructor = c;
                    category = m.invoke(null, id);
                    return;
                }
            }
        }
        // create rethrows this as IllegalStateException, so registering a binding fails loudly at
        // startup.
        throw new NoSuchMethodException("No supported KeyBinding constructor found");
    }
}
