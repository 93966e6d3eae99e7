// Stand-in for Fabric Loader's ModContainer: a mod's metadata and its files, read from its jar
// (opened as a zip file system) or from its classes folder.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;

public final class ModContainer {
	private final JsonObject metadata;
	private final Path root;

	ModContainer(URL modJson) throws Exception {
		try (Reader reader = new InputStreamReader(modJson.openStream(), StandardCharsets.UTF_8)) {
			metadata = JsonParser.parseReader(reader).getAsJsonObject();
		}
		String spec = modJson.toString();
		root = spec.startsWith("jar:")
				? FileSystems.newFileSystem(URI.create(spec.substring(0, spec.indexOf("!/"))), Map.of()).getPath("/")
				: Path.of(modJson.toURI()).getParent();
	}

	/** The mod's fabric.mod.json. */
	public JsonObject getMetadata() {
		return metadata;
	}

	public Optional<Path> findPath(String file) {
		Path path = root.resolve(file);
		return Files.exists(path) ? Optional.of(path) : Optional.empty();
	}
}
