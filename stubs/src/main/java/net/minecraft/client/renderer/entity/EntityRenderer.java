// Stand-in for Minecraft's EntityRenderer, for a camera at the origin: it culls by the entity's box,
// fills the render state and draws nothing of its own.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

public class EntityRenderer<T extends Entity, S extends EntityRenderState> {
	public boolean shouldRender(T entity, Frustum culler, double camX, double camY, double camZ) {
		return culler.isVisible(entity.getBoundingBox());
	}

	@SuppressWarnings("unchecked")
	public S createRenderState() {
		return (S) new EntityRenderState();
	}

	public void extractRenderState(T entity, S state, float partialTicks) {
		state.distanceToCameraSq = entity.getX() * entity.getX() + entity.getY() * entity.getY() + entity.getZ() * entity.getZ();
		state.lightCoords = 0xF000F0;
	}

	public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
	}
}
