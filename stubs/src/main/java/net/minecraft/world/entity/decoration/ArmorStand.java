// Stand-in for Minecraft's ArmorStand.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
	/**
	 * Max health comes from the caller here; in the game it comes from the entity's attributes.
	 */
	public ArmorStand(Level level, double x, double y, double z, float maxHealth) {
		super(level, x, y, z, maxHealth);
	}
}
