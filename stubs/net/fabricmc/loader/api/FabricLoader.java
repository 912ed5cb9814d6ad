package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.Launcher;

/** Stand-in for Fabric Loader's FabricLoader: the config directory under the launcher's game directory. */
public interface FabricLoader {
	static FabricLoader getInstance() { return () -> Launcher.gameDir.resolve("config"); }

	Path getConfigDir();
}
