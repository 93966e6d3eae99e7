// Stand-in for Minecraft's Frustum: the camera's view volume, tested by joml.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

public class Frustum {
	private final FrustumIntersection intersection;

	public Frustum(Matrix4f projectionView) {
		this.intersection = new FrustumIntersection(projectionView);
	}

	public boolean isVisible(AABB box) {
		return intersection.testAab((float) box.minX, (float) box.minY, (float) box.minZ, (float) box.maxX, (float) box.maxY, (float) box.maxZ);
	}
}
