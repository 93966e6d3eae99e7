// Stand-in for Minecraft's DisplaySlot, without the team-colour sidebars.
package net.minecraft.world.scores;

public enum DisplaySlot {
	LIST, SIDEBAR, BELOW_NAME
}
