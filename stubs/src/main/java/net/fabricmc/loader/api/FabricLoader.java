// Stand-in for Fabric Loader's FabricLoader. As in a development run, every fabric.mod.json on the
// classpath is a mod; the working directory is the game directory.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public final class FabricLoader {
	private static FabricLoader instance;
	private final List<ModContainer> mods = new ArrayList<>();

	private FabricLoader() throws Exception {
		for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
			mods.add(new ModContainer(url));
		}
	}

	public static synchronized FabricLoader getInstance() {
		if (instance == null) {
			try {
				instance = new FabricLoader();
			} catch (Exception e) {
				throw new IllegalStateException("Failed to read the mods", e);
			}
		}
		return instance;
	}

	public List<ModContainer> getAllMods() {
		return mods;
	}

	public Optional<ModContainer> getModContainer(String id) {
		return mods.stream().filter(mod -> mod.getMetadata().get("id").getAsString().equals(id)).findFirst();
	}

	public Path getConfigDir() {
		return Path.of("config").toAbsolutePath();
	}

	/** Creates the classes named under the key in each mod's "entrypoints". */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (ModContainer mod : mods) {
			JsonObject all = mod.getMetadata().getAsJsonObject("entrypoints");
			if (all == null || !all.has(key)) continue;
			for (JsonElement name : all.getAsJsonArray(key)) {
				try {
					entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Failed to create entrypoint " + name, e);
				}
			}
		}
		return entrypoints;
	}
}
