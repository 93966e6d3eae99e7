/*
 * Spawns one entity and checks the quads the mod's renderer mixin submits for it: atlas cells,
 * texture, heights above the entity and widths. A spawn line gives the kind, x y z, health, max
 * health, an optional absorption value and flags such as named or invisible. Each test starts from
 * joinWorld, so theme and switch changes do not carry over.
 */
package lordalin.hearts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector.Quad;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.scores.DisplaySlot;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lordalin.hearts.config.ConfigHearts;

class EntityRendererMixinTest {
	private static final float DELTA = 1.0E-4F;

	@BeforeEach
	void joinWorld() {
		TestClient.joinWorld();
	}

	/** Spawns through the client's spawn line and draws that entity; null when culled. */
	private static List<Quad> draw(String spawn) {
		TestClient.run("spawn " + spawn);
		List<Entity> entities = Minecraft.getInstance().level.entitiesForRendering();
		SubmitNodeCollector collector = Main.draw(entities.get(entities.size() - 1));
		return collector == null ? null : collector.quads;
	}

	/** Quads per atlas column: container, full, half, absorption full, absorption half. */
	private static int[] cells(List<Quad> quads, int cell, float atlas) {
		int[] counts = new int[5];
		// u is column * cell / atlas, so u * atlas / cell gives the column back: with 9-unit cells
		// in a 64 atlas, u = 18/64 is column 2, the half heart.
		quads.forEach(quad -> counts[Math.round(quad.uv0().x * atlas / cell)]++);
		return counts;
	}

	private static float top(List<Quad> quads) {
		return (float) quads.stream().mapToDouble(quad -> quad.corner0().y).max().orElseThrow();
	}

	@Test
	void heartsAreDrawnOverAMob() {
		List<Quad> quads = draw("mob 0 0 5 7 20 6");
		// 20 max health is 10 containers and 6 absorption is 3 more, making 13; 7 health is 3 full
		// hearts and a half; 6 absorption is 3 full absorption hearts.
		assertArrayEquals(new int[] {13, 3, 1, 3, 0}, cells(quads, 9, 64.0F));
		assertEquals("vs-hearts:textures/gui/hearts_atlas_vanilla_red.png", quads.get(0).texture().toString());
		assertFalse(quads.get(0).missing());
		assertEquals(2.3F, quads.get(0).corner0().y, DELTA);
		// 13 containers at 10 per row make two rows, so the top row is one 0.25 step above the
		// first at 2.3.
		assertEquals(2.55F, top(quads), DELTA);
		// A row of 10 hearts stepping 8 units, with a 9-unit last one, spans 81 units; at 0.025
		// each that is 2.025, centered from 1.0125 to -1.0125.
		assertEquals(1.0125F, quads.get(0).corner0().x, DELTA);
		assertEquals(-1.0125F, (float) quads.stream().mapToDouble(quad -> quad.corner2().x).min().orElseThrow(), DELTA);
	}

	@Test
	void barsAreDrawnForABarTheme() {
		ConfigHearts.theme = "bar_big_red";
		List<Quad> quads = draw("mob 0 0 5 7 20 6");
		assertEquals(4, quads.size());
		// Background then fill for health, then background and fill for absorption; each fill is
		// the full 2.025 width scaled by value over max: 7/20 and 6/20.
		float[] widths = {2.025F, 2.025F * 7 / 20, 2.025F, 2.025F * 6 / 20};
		float[] rows = {0, 1, 0, 2};
		for (int i = 0; i < 4; i++) {
			Quad quad = quads.get(i);
			assertEquals(widths[i], quad.corner0().x - quad.corner2().x, DELTA);
			assertEquals(rows[i] * 9 / 64, quad.uv0().y, DELTA);
			assertEquals(i < 2 ? 2.3F : 2.55F, quad.corner0().y, DELTA);
		}
	}

	@Test
	void tallStacksOfHeartsKeepTheirEntityDrawn() {
		// With the entity 6 below, one row of hearts still leaves it culled; 100 max health stacks
		// five rows, which keeps it drawn.
		assertNull(draw("mob 0 -6 5 20 20"));
		assertNotNull(draw("mob 0 -6 5 100 100"));
	}

	@Test
	void belowNameSlotReadsAsEmpty() {
		String frame = TestClient.run("scoreboard below_name hp", "scoreboard sidebar kills", "frame");
		assertTrue(frame.endsWith("list: -\nsidebar: kills\nbelow_name: -\n"), frame);
		assertNull(Minecraft.getInstance().level.getScoreboard().getDisplayObjective(DisplaySlot.BELOW_NAME));
	}

	@Test
	void halfAndAbsorptionHeartsAndRows() {
		assertArrayEquals(new int[] {13, 2, 1, 2, 1}, cells(draw("mob 0 0 5 5 20 5"), 9, 64.0F));
		assertArrayEquals(new int[] {25, 0, 1, 0, 0}, cells(draw("mob 0 0 5 1 50"), 9, 64.0F));
		assertEquals(2.3F + 0.5F, top(draw("mob 0 0 5 1 50")), DELTA);
	}

	@Test
	void liftAndHardcoreRows() {
		float mob = top(draw("mob 0 0 5 20 20"));
		assertEquals(mob + 0.25875F, top(draw("player 0 0 5 20 20")), DELTA);
		assertEquals(mob + 0.25875F, top(draw("mob 0 0 5 20 20 named")), DELTA);
		TestClient.run("hardcore on");
		// Hardcore moves players' hearts to atlas row 1 (v 9/64) but leaves mobs on row 0; the
		// small bar's first quad is on row 3.
		assertEquals(9.0F / 64, draw("player 0 0 5 20 20").get(0).uv0().y, DELTA);
		assertEquals(0.0F, draw("mob 0 0 5 20 20").get(0).uv0().y, DELTA);
		ConfigHearts.theme = "bar_small_red";
		assertEquals(27.0F / 64, draw("mob 0 0 5 20 20").get(0).uv0().y, DELTA);
	}

	@Test
	void skippedKindsSwitchesAndDistance() {
		assertTrue(draw("player 0 0 5 20 20 invisible").isEmpty());
		assertTrue(draw("armor_stand 0 0 5 20 20").isEmpty());
		assertTrue(draw("mob 0 0 65 20 20").isEmpty());
		assertFalse(draw("mob 0 0 63 20 20").isEmpty());
		ConfigHearts.playerHearts = false;
		assertTrue(draw("player 0 0 5 20 20").isEmpty());
		assertFalse(draw("mob 0 0 5 20 20").isEmpty());
		ConfigHearts.mobHearts = false;
		assertTrue(draw("mob 0 0 5 20 20").isEmpty());
	}

	@Test
	void compactAndHdLayout() {
		ConfigHearts.compactHearts = true;
		// 50 hearts in five rows: a density of 55 steps the rows 10 / 55 apart.
		assertEquals(2.3F + 4 * 10.0F / 55, top(draw("mob 0 0 5 100 100")), DELTA);
		ConfigHearts.compactHearts = false;
		ConfigHearts.theme = "vanilla_red_hd";
		List<Quad> quads = draw("mob 0 0 5 20 20");
		// HD cells are 16 in a 128 atlas; the scale fits 10 hearts stepping 15 with a 16-wide last
		// one, 9*15+16 = 151, into the vanilla row's 81 units.
		float scale = 0.025F * 81 / 151;
		assertArrayEquals(new int[] {10, 10, 0, 0, 0}, cells(quads, 16, 128.0F));
		assertEquals(16 * scale, quads.get(0).corner0().x - quads.get(0).corner2().x, DELTA);
		assertEquals(15 * scale, quads.get(0).corner0().x - quads.get(2).corner0().x, DELTA);
	}

	@Test
	void barNeverFallsUnderOneUnit() {
		ConfigHearts.theme = "bar_big_red";
		Quad health = draw("mob 0 0 5 0.1 20").get(1);
		// 0.1 of 20 would scale the fill to 2.025 * 0.1 / 20 = 0.0101, but it is kept at one 0.025
		// unit.
		assertEquals(0.025F, health.corner0().x - health.corner2().x, DELTA);
	}
}
