// Stand-in for Minecraft's SubmitNodeCollector: keeps each submitted quad in world space with its
// texture, marked missing when the texture is not a resource on the classpath.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

import org.joml.Vector2f;
import org.joml.Vector3f;

public class SubmitNodeCollector {
	public final List<Quad> quads = new ArrayList<>();

	public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
		VertexConsumer vertices = new VertexConsumer();
		renderer.render(poseStack.last(), vertices);
		Identifier texture = renderType.texture();
		boolean missing = ClassLoader.getSystemResource("assets/" + texture.namespace() + "/" + texture.path()) == null;
		for (int i = 0; i + 3 < vertices.positions.size(); i += 4) {
			quads.add(new Quad(texture, missing, vertices.uvs.get(i), vertices.uvs.get(i + 2), vertices.positions.get(i), vertices.positions.get(i + 2)));
		}
	}

	@FunctionalInterface
	public interface CustomGeometryRenderer {
		void render(PoseStack.Pose pose, VertexConsumer vertices);
	}

	/** A quad by its first and third vertex: opposite corners, with their texture coordinates. */
	public record Quad(Identifier texture, boolean missing, Vector2f uv0, Vector2f uv2, Vector3f corner0, Vector3f corner2) {
	}
}
