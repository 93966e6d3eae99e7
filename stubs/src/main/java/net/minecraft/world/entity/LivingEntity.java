// Stand-in for Minecraft's LivingEntity: health, max health and absorption.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
	private final float maxHealth;
	private float health;
	private float absorption;

	public LivingEntity(Level level, double x, double y, double z, float maxHealth) {
		super(level, x, y, z);
		this.maxHealth = maxHealth;
		this.health = maxHealth;
	}

	public float getMaxHealth() {
		return maxHealth;
	}

	public float getHealth() {
		return health;
	}

	/**
	 * Stored as given, unlike the game's setHealth, which clamps it between 0 and the max health.
	 */
	public void setHealth(float health) {
		this.health = health;
	}

	public float getAbsorptionAmount() {
		return absorption;
	}

	public void setAbsorptionAmount(float absorption) {
		this.absorption = absorption;
	}
}
