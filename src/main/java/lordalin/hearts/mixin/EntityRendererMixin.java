/*
 * Draws heart icons or health bars above living entities other than armor stands, following the
 * renderer's own cycle of culling, state extraction and submission. shouldRender keeps tall
 * multi-row heart stacks from being culled. extractRenderState copies health, absorption and flags
 * into the render state through HeartRenderStateAccess. submit reads them back and, depending on
 * the configured theme, queues either layered bar quads or one batch of heart quads per row, each
 * built by the two drawing helpers below. All drawing stops beyond 64 blocks (a squared distance
 * of 4096).
 */
package lordalin.hearts.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import lordalin.hearts.access.HeartRenderStateAccess;
import lordalin.hearts.config.ConfigHearts;

@Mixin(EntityRenderer.class)
public abstract class EntityRendererMixin {

    @Unique
    private Identifier lordalin$getAtlas() {
        return Identifier.parse("vs-hearts:textures/gui/hearts_atlas_" + ConfigHearts.theme.toLowerCase() + ".png");
    }

    @Inject(method = "shouldRender", at = @At("RETURN"), cancellable = true)
    private void lordalin$fixFrustumCulling(Entity entity, Frustum culler, double camX, double camY, double camZ, CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValueZ() && entity instanceof LivingEntity living && !(living instanceof ArmorStand)) {
            boolean isPlayer = living instanceof Player;
            if (isPlayer && !ConfigHearts.playerHearts) return;
            if (!isPlayer && !ConfigHearts.mobHearts) return;

            if (isPlayer && living.isInvisible()) return;
            if (living.getMaxHealth() <= 0.0F) return;

            int maxHealth = Math.max(1, Mth.ceil(living.getMaxHealth()));
            int health = Mth.ceil(living.getHealth());
            if (health <= 0) return;

            int absorption = Mth.ceil(living.getAbsorptionAmount());
            // Example: max health 20 and absorption 4 give 10 + 2 = 12 hearts, and (12 - 1) / 10 +
            // 1 = 2 rows.
            int heartsToDraw = Mth.ceil(maxHealth / 2.0F) + Mth.ceil(absorption / 2.0F);
            int numRows = heartsToDraw == 0 ? 0 : (heartsToDraw - 1) / 10 + 1;

            if (numRows > 1) {
                double dx = entity.getX() - camX;
                double dy = entity.getY() - camY;
                double dz = entity.getZ() - camZ;
                if (dx * dx + dy * dy + dz * dz > 4096.0) return;

                // inflate grows the box by half a block per row both above and below, which covers
                // the stacked rows above the head.
                float extraHeight = numRows * 0.5F;
                AABB expandedBox = living.getBoundingBox().inflate(0.0D, extraHeight, 0.0D);
                if (culler.isVisible(expandedBox)) {
                    cir.setReturnValue(true);
                }
            }
        }
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void lordalin$extractHearts(Entity entity, EntityRenderState state, float partialTicks, CallbackInfo ci) {
        if (entity instanceof LivingEntity living && !(living instanceof ArmorStand)) {
            HeartRenderStateAccess access = (HeartRenderStateAccess) state;
            boolean isPlayer = living instanceof Player;

            // Max health 0 tells submit to skip this entity; the other fields keep whatever values
            // they already held.
            if (isPlayer && living.isInvisible()) {
                access.lordalin$setMaxHealth(0.0F);
                return;
            }

            access.lordalin$setIsPlayer(isPlayer);
            access.lordalin$setHasCustomName(living.hasCustomName());
            access.lordalin$setHealth(living.getHealth());
            access.lordalin$setMaxHealth(living.getMaxHealth());
            access.lordalin$setAbsorption(living.getAbsorptionAmount());
            access.lordalin$setHardcore(living.level().getLevelData().isHardcore());
            // Example: a 1.8-block-tall entity gets 2.3.
            access.lordalin$setFallbackY(living.getBbHeight() + 0.5F);

            // Only hardcore players get the second atlas row; mobs in a hardcore world stay on row
            // 0.
            if (isPlayer && access.lordalin$isHardcore()) {
                access.lordalin$setTextureV(1);
            } else {
                access.lordalin$setTextureV(0);
            }
        }
    }

    @Inject(method = "submit", at = @At("TAIL"))
    private void lordalin$submitHearts(EntityRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera, CallbackInfo ci) {
        if (state instanceof HeartRenderStateAccess access) {
            float maxH = access.lordalin$getMaxHealth();
            if (maxH <= 0.0F || state.distanceToCameraSq > 4096.0) return;

            int health = Mth.ceil(access.lordalin$getHealth());
            if (health <= 0) return;

            boolean isPlayer = access.lordalin$isPlayer();
            if (isPlayer && !ConfigHearts.playerHearts) return;
            if (!isPlayer && !ConfigHearts.mobHearts) return;

            float baseYOffset = 0.0F;
            // Players and entities with a custom name get their hearts raised by 0.25875.
            if (isPlayer || access.lordalin$hasCustomName()) {
                baseYOffset += 0.25875F;
            }

            // Themes ending in "_hd" use 16-pixel icons on a 128-pixel atlas; all other themes use
            // 9-pixel icons on a 64-pixel atlas.
            boolean isHD = ConfigHearts.theme.toLowerCase().endsWith("_hd");
            int texSize = isHD ? 16 : 9;
            float atlasSize = isHD ? 128.0F : 64.0F;

            if (ConfigHearts.theme.toLowerCase().startsWith("bar")) {
                // The bar atlas holds background, health and absorption rows in that order;
                // hardcore moves all three down to rows 3 to 5.
                int bgRow = access.lordalin$isHardcore() ? 3 : 0;
                int hpRow = bgRow + 1;
                int absRow = bgRow + 2;

                float currentHealth = access.lordalin$getHealth();
                // The fill is clamped to between 1/81 and 1, so any positive health shows at least
                // one of the bar's 81 pixels. Example: 0.1 of 20 gives 0.005, which is raised to
                // 1/81. Absorption is also measured against max health, so 30 absorption with 20
                // max fills the bar.
                float hpPercent = maxH > 0.0F && currentHealth > 0.0F ? Math.max(Mth.clamp(currentHealth / maxH, 0.0F, 1.0F), 1.0F / 81.0F) : 0.0F;
                float currentAbsorb = access.lordalin$getAbsorption();
                float absorbPercent = maxH > 0.0F && currentAbsorb > 0.0F ? Math.max(Mth.clamp(currentAbsorb / maxH, 0.0F, 1.0F), 1.0F / 81.0F) : 0.0F;

                float finalScale = 0.025F;

                poseStack.pushPose();
                poseStack.translate(0.0D, access.lordalin$getFallbackY() + baseYOffset, 0.0D);
                poseStack.mulPose(camera.orientation);
                // The negative x and y scale mirrors the camera-facing plane so pixel y runs
                // downward, with 0.025 blocks per pixel.
                poseStack.scale(-finalScale, -finalScale, finalScale);
                submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.text(lordalin$getAtlas()), (pose, vertices) ->
                        lordalin$drawBar(vertices, state.lightCoords, pose.pose(), bgRow, 1.0F, atlasSize, texSize));
                poseStack.popPose();

                if (hpPercent > 0.0F) {
                    poseStack.pushPose();
                    poseStack.translate(0.0D, access.lordalin$getFallbackY() + baseYOffset, 0.0D);
                    poseStack.mulPose(camera.orientation);
                    // The fill is moved 0.01 along z after rotation so it does not share the
                    // background's exact depth.
                    poseStack.translate(0.0D, 0.0D, 0.01F); 
                    poseStack.scale(-finalScale, -finalScale, finalScale);
                    submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.text(lordalin$getAtlas()), (pose, vertices) ->
                            lordalin$drawBar(vertices, state.lightCoords, pose.pose(), hpRow, hpPercent, atlasSize, texSize));
                    poseStack.popPose();
                }

                if (absorbPercent > 0.0F) {
                    poseStack.pushPose();
                    // The absorption bar sits 0.25 above the health bar and uses the same
                    // background-then-fill layering.
                    poseStack.translate(0.0D, access.lordalin$getFallbackY() + baseYOffset + 0.25F, 0.0D);
                    poseStack.mulPose(camera.orientation);
                    poseStack.scale(-finalScale, -finalScale, finalScale);
                    submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.text(lordalin$getAtlas()), (pose, vertices) ->
                            lordalin$drawBar(vertices, state.lightCoords, pose.pose(), bgRow, 1.0F, atlasSize, texSize));
                    poseStack.popPose();

                    poseStack.pushPose();
                    poseStack.translate(0.0D, access.lordalin$getFallbackY() + baseYOffset + 0.25F, 0.0D);
                    poseStack.mulPose(camera.orientation);
                    poseStack.translate(0.0D, 0.0D, 0.01F);
                    poseStack.scale(-finalScale, -finalScale, finalScale);
                    submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.text(lordalin$getAtlas()), (pose, vertices) ->
                            lordalin$drawBar(vertices, state.lightCoords, pose.pose(), absRow, absorbPercent, atlasSize, texSize));
                    poseStack.popPose();
                }

            } else {
                // Taking at least 1 keeps one heart slot for entities whose max health rounds
                // below 1.
                int maxHealth = Math.max(1, Mth.ceil(maxH));
                int absorption = Mth.ceil(access.lordalin$getAbsorption());
                int totalHealthHearts = Mth.ceil(maxHealth / 2.0F);
                int totalAbsorbHearts = Mth.ceil(absorption / 2.0F);
                int heartsToDraw = totalHealthHearts + totalAbsorbHearts;

                int spacing = isHD ? 15 : 8;
                
                float referenceWidth = 81.0F;
                float currentMaxWidth = (9 * spacing) + texSize;
                // This makes a 10-heart row as wide as 81 pixels of the standard theme. Standard:
                // 9 * 8 + 9 = 81, a multiplier of 1. HD: 9 * 15 + 16 = 151, a multiplier of 81 /
                // 151 ≈ 0.536 and a final scale of about 0.0134.
                float scaleMultiplier = referenceWidth / currentMaxWidth;
                float finalScale = 0.025F * scaleMultiplier;

                int maxHeartsInRow = Math.min(10, heartsToDraw);
                int pixelsTotal = (maxHeartsInRow - 1) * spacing + texSize;
                // Hearts are laid out leftward in x from startX, so the widest row is centered.
                // Shorter upper rows start at the same edge. Example: 10 standard hearts span 81
                // pixels, so startX is 40.5.
                float startX = pixelsTotal / 2.0F;

                int numRows = heartsToDraw == 0 ? 0 : (heartsToDraw - 1) / 10 + 1;
                int vOffset = access.lordalin$getTextureV() * texSize;
                // Example: 12 hearts give ceil(1.2) = 2, then 4 - 2 = 2 and 50 - 10 = 40. For 80
                // hearts, 4 - 8 = -4 is limited to -3, giving 65. More hearts therefore pack the
                // compact rows closer together.
                double heartDensity = 50.0D - Math.max(4.0D - Math.ceil(heartsToDraw / 10.0D), -3.0D) * 5.0D;

                for (int row = 0; row < numRows; row++) {
                    // Row 0 is the lowest and later rows stack upward. In compact mode, 12 hearts
                    // put row 1 at 10 / 40 = 0.25 times the multiplier. Otherwise a standard row
                    // steps (9 + 1) * 0.025 = 0.25 blocks.
                    float rowWorldY = ConfigHearts.compactHearts ? (float) (row * 10 / heartDensity) * scaleMultiplier : row * (texSize + 1) * finalScale;

                    poseStack.pushPose();
                    poseStack.translate(0.0D, access.lordalin$getFallbackY() + baseYOffset + rowWorldY, 0.0D);
                    poseStack.mulPose(camera.orientation);
                    poseStack.scale(-finalScale, -finalScale, finalScale);

                    // The lambda runs when the geometry is consumed, so it needs its own final
                    // copy of the loop index.
                    int currentRow = row;

                    submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.text(lordalin$getAtlas()), (pose, vertices) -> {
                        Matrix4f matrix = pose.pose();
                        int heartsInThisRow = Math.min(10, heartsToDraw - (currentRow * 10));

                        for (int col = 0; col < heartsInThisRow; col++) {
                            int i = currentRow * 10 + col;
                            float x = startX - col * spacing;

                            // Every slot first gets the empty container at u 0. A fill is then
                            // drawn over it from atlas column 1 (full), 2 (half), 3 (full
                            // absorption) or 4 (half absorption).
                            lordalin$draw(vertices, state.lightCoords, matrix, 0, vOffset, x, texSize, atlasSize);

                            if (i < totalHealthHearts) {
                                // The rounded-up health is used here. Example: health 7 fills
                                // slots 0 to 2 and puts a half heart in slot 3.
                                if (i < health / 2) {
                                    lordalin$draw(vertices, state.lightCoords, matrix, texSize, vOffset, x, texSize, atlasSize);
                                } else if (i == health / 2 && health % 2 != 0) {
                                    lordalin$draw(vertices, state.lightCoords, matrix, texSize * 2, vOffset, x, texSize, atlasSize);
                                }
                            } else {
                                // Absorption slots follow all max-health slots, so their index
                                // restarts at zero after totalHealthHearts.
                                int absIdx = i - totalHealthHearts;
                                if (absIdx < absorption / 2) {
                                    lordalin$draw(vertices, state.lightCoords, matrix, texSize * 3, vOffset, x, texSize, atlasSize);
                                } else if (absIdx == absorption / 2 && absorption % 2 != 0) {
                                    lordalin$draw(vertices, state.lightCoords, matrix, texSize * 4, vOffset, x, texSize, atlasSize);
                                }
                            }
                        }
                    });

                    poseStack.popPose();
                }
            }
        }
    }

    @Unique
    private void lordalin$draw(VertexConsumer vertices, int light, Matrix4f matrix, int u, int v, float x, int texSize, float atlasSize) {
        float minU = u / atlasSize;
        float maxU = (u + texSize) / atlasSize;
        float minV = v / atlasSize;
        float maxV = (v + texSize) / atlasSize;

        vertices.addVertex(matrix, x, 0.0F, 0.0F).setColor(255, 255, 255, 255).setUv(minU, minV).setLight(light);
        vertices.addVertex(matrix, x, texSize, 0.0F).setColor(255, 255, 255, 255).setUv(minU, maxV).setLight(light);
        vertices.addVertex(matrix, x - texSize, texSize, 0.0F).setColor(255, 255, 255, 255).setUv(maxU, maxV).setLight(light);
        vertices.addVertex(matrix, x - texSize, 0.0F, 0.0F).setColor(255, 255, 255, 255).setUv(maxU, minV).setLight(light);
    }

    @Unique
    private void lordalin$drawBar(VertexConsumer vertices, int light, Matrix4f matrix, int rowIndex, float percent, float atlasSize, int texSize) {
        // Rows step by the icon size but always sample 9 pixels high. Example: HD hardcore
        // background row 3 spans 48 / 128 to 57 / 128.
        float minV = rowIndex * texSize / atlasSize;
        float maxV = (rowIndex * texSize + 9.0F) / atlasSize;
        float x = 40.5F;
        // The 81-pixel bar is centered on 40.5 and shortened to percent of its width. U runs from
        // 0 to percent, so the texture is cropped rather than stretched, assuming the bar spans
        // the full atlas width.
        float renderWidth = 81.0F * percent;

        vertices.addVertex(matrix, x, 0.0F, 0.0F).setColor(255, 255, 255, 255).setUv(0.0F, minV).setLight(light);
        vertices.addVertex(matrix, x, 9.0F, 0.0F).setColor(255, 255, 255, 255).setUv(0.0F, maxV).setLight(light);
        vertices.addVertex(matrix, x - renderWidth, 9.0F, 0.0F).setColor(255, 255, 255, 255).setUv(percent, maxV).setLight(light);
        vertices.addVertex(matrix, x - renderWidth, 0.0F, 0.0F).setColor(255, 255, 255, 255).setUv(percent, minV).setLight(light);
    }
}
