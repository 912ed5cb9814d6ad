package net.minecraft;

/** Stand-in for Minecraft's MutableText: a string and its colour. */
public class class_5250 implements class_2561 {
	final String text;
	class_124 colour;

	class_5250(String text) { this.text = text; }

	/** formatted. */
	public class_5250 method_27692(class_124 colour) {
		this.colour = colour;
		return this;
	}
}
