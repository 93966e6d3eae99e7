package lordalin.hearts;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import lordalin.hearts.config.ConfigHearts;

/** Drives the stand-in client as its console does: a fresh world and the default settings. */
final class TestClient {
	static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("VS-Hearts/config.json");

	private TestClient() {
	}

	static void joinWorld() {
		ConfigHearts.playerHearts = true;
		ConfigHearts.mobHearts = true;
		ConfigHearts.theme = "vanilla_red";
		ConfigHearts.compactHearts = false;
		Minecraft.getInstance().joinWorld();
	}

	/** Handles the input lines and returns what the client printed. */
	static String run(String... lines) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
		for (String line : lines) {
			Main.handle(line, out);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}
}
