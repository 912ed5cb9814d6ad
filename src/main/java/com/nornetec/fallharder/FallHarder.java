package com.nornetec.fallharder;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point. The mod's features live on the client, so this only logs.
 */
public class FallHarder implements ModInitializer {

	public static final String MOD_ID = "fallharder";

	/**
	 * Shared logger; the config class also logs its read and save failures through it.
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("FallHarder initialized.");
	}
}
