/*
 * Sets up the client side: on startup it registers the vs-hearts client commands, then logs a
 * ready message through the shared logger named after MOD_ID.
 */
package lordalin.hearts;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lordalin.hearts.commands.CommandHearts;

@Environment(EnvType.CLIENT)
public final class HeartsClient implements ClientModInitializer {
	public static final String MOD_ID = "vs-hearts";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitializeClient() {
		CommandHearts.register();
		LOGGER.info("VS-Hearts  ready to go!");
	}
}
