// Stand-in for Minecraft's EntityRenderState: what a renderer keeps of an entity for one frame.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
	public double distanceToCameraSq;
	public int lightCoords;
}
