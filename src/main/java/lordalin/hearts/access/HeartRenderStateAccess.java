package lordalin.hearts.access;

/**
 * Getters and setters for heart data carried on a render state. The lordalin$ prefix keeps
 * these names apart from the host type's own members.
 */
public interface HeartRenderStateAccess {
	float lordalin$getHealth();

	void lordalin$setHealth(float health);

	float lordalin$getMaxHealth();

	void lordalin$setMaxHealth(float maxHealth);

	float lordalin$getAbsorption();

	void lordalin$setAbsorption(float absorption);

	boolean lordalin$isHardcore();

	void lordalin$setHardcore(boolean hardcore);

	int lordalin$getTextureV();

	void lordalin$setTextureV(int textureV);

	float lordalin$getFallbackY();

	void lordalin$setFallbackY(float fallbackY);

	boolean lordalin$isPlayer();

	void lordalin$setIsPlayer(boolean isPlayer);

	boolean lordalin$hasCustomName();

	void lordalin$setHasCustomName(boolean hasCustomName);
}
