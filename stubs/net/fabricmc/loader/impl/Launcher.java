package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Stand-in for Fabric Loader: reads fabric.mod.json, applies the mod's mixins with the real Mixin library, calls
 * the entrypoints and runs the stand-in client (net.minecraft.class_310). Usage: [--gameDir DIR].
 */
public final class Launcher {
	public static Path gameDir = Path.of("");
	/** Mixin runs once per JVM; its transformer serves each launch's class loader. */
	private static IMixinTransformer transformer;

	public static void main(String[] args) throws Exception {
		// Here --gameDir is read only when it is the first argument, whereas Fabric Loader's own
		// argument parsing finds it anywhere.
		gameDir = Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "");
		JsonObject mod = read("fabric.mod.json", JsonObject.class);
		if (transformer == null) {
			System.setProperty("mixin.service", LoaderMixinService.class.getName());
			MixinBootstrap.init();
			for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
			LoaderMixinService.phaseSetter.accept(MixinEnvironment.Phase.DEFAULT);
			transformer = ((LoaderMixinService) MixinService.getService()).createTransformer();
		}
		ClassLoader loader = new TransformingLoader();
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		// Each entry must be a plain class name with a no-argument constructor here. Fabric Loader
		// also accepts object entries with an adapter and Class::member references.
		for (JsonElement main : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(loader, main)).onInitialize();
		for (JsonElement client : entrypoints.getAsJsonArray("client"))
			((ClientModInitializer) create(loader, client)).onInitializeClient();
		Map<?, ?> translations = read("assets/" + mod.get("id").getAsString() + "/lang/en_us.json", Map.class);
		((Runnable) loader.loadClass("net.minecraft.class_310").getConstructor(Map.class).newInstance(translations)).run();
	}

	private static <T> T read(String resource, Class<T> type) throws IOException {
		try (Reader in = new InputStreamReader(Launcher.class.getClassLoader().getResourceAsStream(resource),
				StandardCharsets.UTF_8)) {
			return new Gson().fromJson(in, type);
		}
	}

	private static Object create(ClassLoader loader, JsonElement name) throws ReflectiveOperationException {
		return loader.loadClass(name.getAsString()).getConstructor().newInstance();
	}

	/** Loads the game, the Fabric API stand-ins and the mod, passing their bytes through the Mixin transformer. */
	private static final class TransformingLoader extends ClassLoader {
		TransformingLoader() { super(Launcher.class.getClassLoader()); }

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			if (!name.matches("(net\\.minecraft|net\\.fabricmc\\.fabric|com\\.nornetec)\\..*")) return super.loadClass(name, resolve);
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded != null) return loaded;
				try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
					if (in == null) throw new ClassNotFoundException(name);
					byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
					return defineClass(name, bytes, 0, bytes.length);
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		}
	}
}
