package net.minecraft;

/** Stand-in for Minecraft's KeyBinding in its form with a Category: a name, a key and the presses queued on it. */
public class class_304 {
	public final String name;
	public final int code;
	public final Category category;
	int presses;

	public class_304(String name, int code, Category category) {
		this.name = name;
		this.code = code;
		this.category = category;
	}

	/** wasPressed: consumes one queued press. */
	public boolean method_1436() {
		if (presses == 0) return false;
		presses--;
		return true;
	}

	public record Category(class_2960 id) {
		public static Category create(class_2960 id) { return new Category(id); }
	}
}
