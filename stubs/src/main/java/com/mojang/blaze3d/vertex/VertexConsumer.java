// Stand-in for Minecraft's VertexConsumer: keeps each vertex's position, moved by its pose, and its
// texture coordinates; colour and light are taken and dropped.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector2f;
import org.joml.Vector3f;

public class VertexConsumer {
	public final List<Vector3f> positions = new ArrayList<>();
	public final List<Vector2f> uvs = new ArrayList<>();

	public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
		positions.add(pose.transformPosition(x, y, z, new Vector3f()));
		return this;
	}

	public VertexConsumer setColor(int red, int green, int blue, int alpha) {
		return this;
	}

	public VertexConsumer setUv(float u, float v) {
		uvs.add(new Vector2f(u, v));
		return this;
	}

	public VertexConsumer setLight(int light) {
		return this;
	}
}
