/*
 * Sends vs-hearts commands through TestClient.run and checks the printed chat lines, the
 * ConfigHearts fields and the config file. Each test first calls joinWorld, which resets players
 * and mobs to on, the theme to vanilla_red and compact to off before joining, so no test depends
 * on another's changes.
 */
package lordalin.hearts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lordalin.hearts.config.ConfigHearts;

class CommandHeartsTest {
	@BeforeEach
	void joinWorld() {
		TestClient.joinWorld();
	}

	@Test
	void reloadRereadsTheFile() throws Exception {
		// The file is changed outside the command, so the new values can only come from reload
		// reading it again.
		Files.writeString(TestClient.CONFIG_FILE, "{\"Hearts\": {\"Mobs\": false, \"Theme\": \"square_green\"}}");
		assertEquals("[Hearts] » Configuration reloaded!\n", TestClient.run("/vs-hearts reload"));
		assertFalse(ConfigHearts.mobHearts);
		assertEquals("square_green", ConfigHearts.theme);
	}

	@Test
	void themeIsStoredAndSaved() throws Exception {
		// The words are joined with a space in the message and are lower-cased and joined with an
		// underscore in the stored id: SQUARE BLUE gives square_blue.
		assertEquals("[Hearts] » Theme changed to: SQUARE BLUE\n", TestClient.run("/vs-hearts theme SQUARE BLUE"));
		assertEquals("square_blue", ConfigHearts.theme);
		assertTrue(Files.readString(TestClient.CONFIG_FILE).contains("\"square_blue\""));
		// An HD family puts hd last: VANILLA_HD PINK is stored as vanilla_pink_hd.
		TestClient.run("/vs-hearts theme VANILLA_HD PINK");
		assertEquals("vanilla_pink_hd", ConfigHearts.theme);
	}

	@Test
	void barThemeTakesASizeAndAColor() {
		assertEquals("[Hearts] » Theme changed to: BAR SMALL GREEN\n", TestClient.run("/vs-hearts theme bar small green"));
		assertEquals("bar_small_green", ConfigHearts.theme);
	}

	@Test
	void tabCompletesTheThreeArguments() {
		assertEquals("suggestions: VANILLA VANILLA_HD\n", TestClient.run("/vs-hearts theme V\t"));
		assertEquals("suggestions: BIG MEDIUM SMALL\n", TestClient.run("/vs-hearts theme BAR \t"));
		assertEquals("suggestions: RED GREEN BLUE PINK\n", TestClient.run("/vs-hearts theme VANILLA \t"));
		assertEquals("suggestions: PINK\n", TestClient.run("/vs-hearts theme BAR BIG p\t"));
		// SQUARE already has its color after two words, so a third word gets no suggestions.
		assertEquals("suggestions: \n", TestClient.run("/vs-hearts theme SQUARE RED \t"));
	}

	@Test
	void wrongThemeShapesAreRefusedAndLeaveTheTheme() {
		// Each refused theme prints one line and stores nothing; nope reaches no command node, so
		// the dispatcher's refusal is printed with Error:.
		assertEquals("[Hearts] » The BAR theme requires a size and a color!\n"
				+ "[Hearts] » Too many arguments for this theme.\n"
				+ "[Hearts] » Not found thema GOLD RED\n"
				+ "[Hearts] » Not found thema BAR HUGE RED\n"
				+ "Error: Unknown or incomplete command: vs-hearts nope\n",
				TestClient.run("/vs-hearts theme BAR BIG", "/vs-hearts theme SQUARE RED BIG", "/vs-hearts theme GOLD RED",
						"/vs-hearts theme BAR HUGE RED", "/vs-hearts nope"));
		assertEquals("vanilla_red", ConfigHearts.theme);
	}
}
