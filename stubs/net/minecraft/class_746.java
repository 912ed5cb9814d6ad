package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerEntity: where it stands, and the messages it is shown. */
public class class_746 {
	private final class_2338 pos;

	public class_746(class_2338 pos) { this.pos = pos; }

	public class_2338 method_24515() { return pos; }

	/** sendMessage: prints the text, on the action bar when overlay is true. */
	public void method_7353(class_2561 message, boolean overlay) {
		class_5250 text = (class_5250) message;
		System.out.println((overlay ? "[action bar] " : "[chat] ") + text.text + " (" + text.colour + ")");
	}
}
