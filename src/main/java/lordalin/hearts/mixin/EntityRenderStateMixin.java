/*
 * Stores per-entity heart data on each entity render state, so values read from the live entity
 * during state extraction can be used later when the heart geometry is submitted. Each field is
 * plain storage behind a getter and setter pair, with no checks. The renderer mixin writes these
 * fields at the end of extractRenderState and reads them at the end of submit.
 */
package lordalin.hearts.mixin;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

import lordalin.hearts.access.HeartRenderStateAccess;

@Mixin(EntityRenderState.class)
public final class EntityRenderStateMixin implements HeartRenderStateAccess {

    @Unique private float lordalin$health;
    /**
     * A value of zero or below makes submit skip the entity; a state that was never filled keeps
     * the default 0 and so draws nothing.
     */
    @Unique private float lordalin$maxHealth;
    @Unique private float lordalin$absorption;
    /**
     * Read from the world's level data for every living entity; the bar theme uses it to pick its
     * hardcore rows.
     */
    @Unique private boolean lordalin$hardcore;
    /**
     * Atlas row index, 1 for hardcore players and 0 otherwise; submit multiplies it by the icon
     * size to get the pixel offset.
     */
    @Unique private int lordalin$textureV;
    /**
     * Bounding-box height plus 0.5, the base height of the lowest heart row above the entity
     * origin.
     */
    @Unique private float lordalin$fallbackY;
    @Unique private boolean lordalin$isPlayer;
    @Unique private boolean lordalin$hasCustomName;

    @Override
    public float lordalin$getHealth() {
        return this.lordalin$health;
    }

    @Override
    public void lordalin$setHealth(float health) {
        this.lordalin$health = health;
    }

    @Override
    public float lordalin$getMaxHealth() {
        return this.lordalin$maxHealth;
    }

    @Override
    public void lordalin$setMaxHealth(float maxHealth) {
        this.lordalin$maxHealth = maxHealth;
    }

    @Override
    public float lordalin$getAbsorption() {
        return this.lordalin$absorption;
    }

    @Override
    public void lordalin$setAbsorption(float absorption) {
        this.lordalin$absorption = absorption;
    }

    @Override
    public boolean lordalin$isHardcore() {
        return this.lordalin$hardcore;
    }

    @Override
    public void lordalin$setHardcore(boolean hardcore) {
        this.lordalin$hardcore = hardcore;
    }

    @Override
    public int lordalin$getTextureV() {
        return this.lordalin$textureV;
    }

    @Override
    public void lordalin$setTextureV(int v) {
        this.lordalin$textureV = v;
    }

    @Override
    public float lordalin$getFallbackY() {
        return this.lordalin$fallbackY;
    }

    @Override
    public void lordalin$setFallbackY(float y) {
        this.lordalin$fallbackY = y;
    }

    @Override
    public boolean lordalin$isPlayer() {
        return this.lordalin$isPlayer;
    }

    @Override
    public void lordalin$setIsPlayer(boolean isPlayer) {
        this.lordalin$isPlayer = isPlayer;
    }

    @Override
    public boolean lordalin$hasCustomName() {
        return this.lordalin$hasCustomName;
    }

    @Override
    public void lordalin$setHasCustomName(boolean hasName) {
        this.lordalin$hasCustomName = hasName;
    }
}
