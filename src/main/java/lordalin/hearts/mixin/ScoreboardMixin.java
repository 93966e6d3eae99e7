/*
 * Cancels Scoreboard.getDisplayObjective for the below-name slot by returning null at its head, so
 * that slot always reports no objective.
 */
package lordalin.hearts.mixin;

import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Scoreboard.class)
public class ScoreboardMixin {

    @Inject(method = "getDisplayObjective", at = @At("HEAD"), cancellable = true)
    private void lordalin$hideBelowName(DisplaySlot slot, CallbackInfoReturnable<Objective> cir) {
        // All other display slots fall through to the normal lookup unchanged.
        if (slot == DisplaySlot.BELOW_NAME) {
            cir.setReturnValue(null);
        }
    }
}
