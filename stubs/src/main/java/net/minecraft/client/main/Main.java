// Stand-in for Minecraft's client main: starts the mods, joins a world with the camera at the origin
// looking toward +Z, and reads standard input a line at a time (see the README for the lines).
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;

import org.joml.Matrix4f;

public final class Main {
	private static final Frustum FRUSTUM = new Frustum(new Matrix4f()
			.perspective((float) Math.toRadians(70.0), 16.0F / 9.0F, 0.05F, 1000.0F).lookAt(0, 0, 0, 0, 0, 1, 0, 1, 0));
	private static final CameraRenderState CAMERA = new CameraRenderState();
	private static final EntityRenderer<Entity, EntityRenderState> RENDERER = new EntityRenderer<>();

	static {
		// Facing +Z, as the game's camera at yaw 0.
		CAMERA.orientation.rotationY((float) Math.PI);
	}

	private Main() {
	}

	/**
	 * The arguments are never read here, unlike the game's Main, which parses them as launch
	 * options.
	 */
	public static void main(String[] args) throws Exception {
		Minecraft.getInstance().joinWorld();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			handle(line, System.out);
		}
	}

	/** Handles one input line, then runs the client's queued tasks. */
	public static void handle(String line, PrintStream out) {
		Minecraft minecraft = Minecraft.getInstance();
		String[] words = line.trim().split(" +");
		// The game shows § codes as colours; the console drops them.
		FabricClientCommandSource source = message -> out.println(message.getString().replaceAll("§.", ""));
		try {
			if (line.startsWith("/") && line.endsWith("\t")) {
				out.println("suggestions: " + String.join(" ", minecraft.getCommands().getCompletionSuggestions(line.substring(1, line.length() - 1), source)));
			} else if (line.startsWith("/")) {
				minecraft.getCommands().execute(line.substring(1), source);
			} else if (words[0].equals("spawn")) {
				spawn(minecraft.level, words);
			} else if (words[0].equals("hardcore")) {
				minecraft.level.getLevelData().setHardcore(words[1].equals("on"));
			} else if (words[0].equals("scoreboard")) {
				minecraft.level.getScoreboard().setDisplayObjective(DisplaySlot.valueOf(words[1].toUpperCase(Locale.ROOT)), new Objective(words[2]));
			} else if (words[0].equals("frame")) {
				frame(minecraft.level, out);
			} else if (!line.isBlank()) {
				out.println("Unknown line: " + line);
			}
		} catch (RuntimeException e) {
			out.println("Error: " + e.getMessage());
		}
		minecraft.runTasks();
	}

	// spawn <player|mob|armor_stand> <x> <y> <z> <health> <max health> [absorption] [named] [invisible]
	private static void spawn(Level level, String[] words) {
		double x = Double.parseDouble(words[2]), y = Double.parseDouble(words[3]), z = Double.parseDouble(words[4]);
		float maxHealth = Float.parseFloat(words[6]);
		LivingEntity entity = switch (words[1]) {
			case "player" -> new Player(level, x, y, z, maxHealth);
			case "mob" -> new LivingEntity(level, x, y, z, maxHealth);
			case "armor_stand" -> new ArmorStand(level, x, y, z, maxHealth);
			default -> throw new IllegalArgumentException("Unknown kind " + words[1]);
		};
		entity.setHealth(Float.parseFloat(words[5]));
		List<String> flags = Arrays.asList(words).subList(7, words.length);
		if (!flags.isEmpty() && flags.get(0).matches("[0-9.]+")) entity.setAbsorptionAmount(Float.parseFloat(flags.get(0)));
		entity.setCustomName(flags.contains("named") ? Component.literal(words[1]) : null);
		entity.setInvisible(flags.contains("invisible"));
		level.addEntity(entity);
	}

	private static void frame(Level level, PrintStream out) {
		List<Entity> entities = level.entitiesForRendering();
		for (int i = 0; i < entities.size(); i++) {
			SubmitNodeCollector collector = draw(entities.get(i));
			out.println("entity " + i + (collector == null ? " culled" : " drawn"));
			for (SubmitNodeCollector.Quad q : collector == null ? List.<SubmitNodeCollector.Quad>of() : collector.quads) {
				out.printf(Locale.ROOT, "  %s%s uv %.4f,%.4f %.4f,%.4f at %.5f,%.5f,%.5f %.5f,%.5f,%.5f%n", q.texture(), q.missing() ? " missing" : "",
						q.uv0().x, q.uv0().y, q.uv2().x, q.uv2().y, q.corner0().x, q.corner0().y, q.corner0().z, q.corner2().x, q.corner2().y, q.corner2().z);
			}
		}
		for (DisplaySlot slot : DisplaySlot.values()) {
			Objective objective = level.getScoreboard().getDisplayObjective(slot);
			out.println(slot.name().toLowerCase(Locale.ROOT) + ": " + (objective == null ? "-" : objective.getName()));
		}
	}

	/** One entity through the entity render pass, the camera at the origin; null when culled. */
	public static SubmitNodeCollector draw(Entity entity) {
		if (!RENDERER.shouldRender(entity, FRUSTUM, 0.0, 0.0, 0.0)) return null;
		EntityRenderState state = RENDERER.createRenderState();
		RENDERER.extractRenderState(entity, state, 1.0F);
		PoseStack poseStack = new PoseStack();
		poseStack.translate(entity.getX(), entity.getY(), entity.getZ());
		SubmitNodeCollector collector = new SubmitNodeCollector();
		RENDERER.submit(state, poseStack, collector, CAMERA);
		return collector;
	}
}
