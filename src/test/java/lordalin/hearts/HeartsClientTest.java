/*
 * Checks that joining runs the mod's client entrypoint with its mixins woven in, and how
 * ConfigHearts.load writes, reads and keeps settings.
 */
package lordalin.hearts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.junit.jupiter.api.Test;

import lordalin.hearts.access.HeartRenderStateAccess;
import lordalin.hearts.config.ConfigHearts;

class HeartsClientTest {
	@Test
	void startRunsTheEntrypointWithTheMixinsApplied() {
		TestClient.joinWorld();
		// Only a woven mixin can make a plain EntityRenderState implement the access interface.
		assertInstanceOf(HeartRenderStateAccess.class, new EntityRenderState());
		// Tab after /v offers vs-hearts, so the command was registered.
		assertEquals("suggestions: vs-hearts\n", TestClient.run("/v\t"));
	}

	@Test
	void configIsWrittenWhenMissingReadFromFileAndKeptOnBadJson() throws Exception {
		TestClient.joinWorld();
		Files.deleteIfExists(TestClient.CONFIG_FILE);
		ConfigHearts.load();
		JsonObject hearts = JsonParser.parseString(Files.readString(TestClient.CONFIG_FILE)).getAsJsonObject().getAsJsonObject("Hearts");
		// A deleted file is written back with the defaults, in this key order.
		assertEquals("{\"Player\":true,\"Mobs\":true,\"Theme\":\"vanilla_red\",\"CompactHearts\":false}", hearts.toString());

		Files.writeString(TestClient.CONFIG_FILE, "{\"Hearts\": {\"Player\": false, \"Theme\": \"square_pink\", \"CompactHearts\": true}}");
		ConfigHearts.load();
		assertFalse(ConfigHearts.playerHearts);
		// Mobs is missing from the file and stays true.
		assertTrue(ConfigHearts.mobHearts);
		assertEquals("square_pink", ConfigHearts.theme);
		assertTrue(ConfigHearts.compactHearts);

		Files.writeString(TestClient.CONFIG_FILE, "{\"Hearts\": {\"Player\": tr");
		// Truncated JSON leaves the values loaded before in place.
		ConfigHearts.load();
		assertFalse(ConfigHearts.playerHearts);
		assertEquals("square_pink", ConfigHearts.theme);
	}
}
