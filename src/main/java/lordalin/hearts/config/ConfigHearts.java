/*
 * Holds the mod's settings in public static fields and stores them as JSON in
 * VS-Hearts/config.json under the Fabric config directory. Loading the class runs load, which
 * writes a default file when none exists and otherwise reads the Hearts object over the current
 * values. save writes all four fields back, and getAvailableThemes lists theme names from
 * built-ins plus atlas images bundled with the mod.
 */
package lordalin.hearts.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigHearts {
	/**
	 * These defaults apply until load replaces them; other classes, such as the theme command,
	 * read and write the fields directly.
	 */
	public static boolean playerHearts = true;
	public static boolean mobHearts = true;
	public static String theme = "vanilla_red";
	public static boolean compactHearts = false;

	private static final Logger LOGGER = LoggerFactory.getLogger("VS-Hearts");

	private static final File FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "VS-Hearts/config.json");

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	static {
		// The static block follows FILE and GSON in source order, so both are already set when
		// load runs; above them it would see null.
		load();
	}

	// Load Config.
	public static void load() {
		try {
			if (!FILE.getParentFile().exists()) {
				boolean created = FILE.getParentFile().mkdirs();
				if (!created && !FILE.getParentFile().exists()) {
					LOGGER.warn("Failed to create the configuration folder while loading!");
				}
			}

			// On first run there is no file yet, so the current defaults are written out and
			// nothing is read.
			if (!FILE.exists()) {
				save(); // Creates default config.
				return;
			}

			JsonObject root;
			try (FileReader reader = new FileReader(FILE)) {
				root = GSON.fromJson(reader, JsonObject.class);
			}

			// Each key is optional: a missing key leaves its field unchanged, so files with fewer
			// keys still load.
			if (root.has("Hearts")) {
				JsonObject hearts = root.getAsJsonObject("Hearts");
				if (hearts.has("Player")) playerHearts = hearts.get("Player").getAsBoolean();
				if (hearts.has("Mobs")) mobHearts = hearts.get("Mobs").getAsBoolean();
				if (hearts.has("Theme")) theme = hearts.get("Theme").getAsString();
				if (hearts.has("CompactHearts")) compactHearts = hearts.get("CompactHearts").getAsBoolean();
			}
		} catch (Exception e) {
			// Any failure, whether an unreadable file, malformed JSON or a wrong value type, is
			// only logged; fields assigned before the failure keep their new values.
			LOGGER.error("Failed to load the VS-Hearts configuration!", e);
		}
	}

	// Save Config.
	public static void save() {
		try {
			if (!FILE.getParentFile().exists()) {
				boolean created = FILE.getParentFile().mkdirs();
				if (!created && !FILE.getParentFile().exists()) {
					LOGGER.warn("Failed to create the configuration folder while saving!");
				}
			}

			JsonObject root = new JsonObject();
			JsonObject hearts = new JsonObject();

			hearts.addProperty("Player", playerHearts);
			hearts.addProperty("Mobs", mobHearts);
			hearts.addProperty("Theme", theme);
			hearts.addProperty("CompactHearts", compactHearts);

			root.add("Hearts", hearts);

			// FileWriter replaces the whole file, so every save writes all four settings.
			try (FileWriter writer = new FileWriter(FILE)) {
				GSON.toJson(root, writer);
			}
		} catch (Exception e) {
			LOGGER.error("Failed to save the VS-Hearts configuration!", e);
		}
	}

	// Lists the built-in themes plus every hearts atlas shipped in the mod's gui textures.
	public static List<String> getAvailableThemes() {
		List<String> themes = new ArrayList<>();
		themes.add("VANILLA_RED");
		themes.add("VANILLA_HD_RED");
		themes.add("SQUARE_RED");

		// Without a loaded mod container for vs-hearts, only the three built-in names are
		// returned.
		FabricLoader.getInstance().getModContainer("vs-hearts").ifPresent(mod -> {
			try {
				Optional<Path> guiPath = mod.findPath("assets/vs-hearts/textures/gui");

				if (guiPath.isPresent()) {
					// Depth 1 lists only entries directly inside the gui folder; the folder itself
					// is dropped by the name filter.
					try (Stream<Path> stream = Files.walk(guiPath.get(), 1)) {
						stream.filter(path -> {
									String name = path.getFileName().toString();
									return name.startsWith("hearts_atlas_") && name.endsWith(".png");
								})
								.forEach(path -> {
									String filename = path.getFileName().toString();
									// For example hearts_atlas_bar_big_red.png becomes
									// BAR_BIG_RED; the contains check below avoids duplicating a
									// built-in name.
									String name = filename.replace("hearts_atlas_", "")
											.replace(".png", "")
											.toUpperCase(Locale.ROOT);

									if (!themes.contains(name)) {
										themes.add(name);
									}
								});
					}
				}
			} catch (Exception e) {
				// A scan error is logged and the list still returns the built-ins plus any names
				// collected before it.
				LOGGER.error("An error occurred while scanning VS-Hearts themes!", e);
			}
		});
		return themes;
	}
}
