// Stand-in for Minecraft's Entity: a position in a level, 0.6 wide and 1.8 high.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
	private final Level level;
	private final double x, y, z;
	private boolean invisible;
	private Component customName;

	public Entity(Level level, double x, double y, double z) {
		this.level = level;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Level level() {
		return level;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	/**
	 * Fixed at 1.8 for every entity here; in the game it depends on the entity's type and pose.
	 */
	public float getBbHeight() {
		return 1.8F;
	}

	public AABB getBoundingBox() {
		return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + getBbHeight(), z + 0.3);
	}

	public boolean isInvisible() {
		return invisible;
	}

	public void setInvisible(boolean invisible) {
		this.invisible = invisible;
	}

	public boolean hasCustomName() {
		return customName != null;
	}

	public void setCustomName(Component customName) {
		this.customName = customName;
	}
}
