// Stand-in for Minecraft's Scoreboard: the objective shown in each display slot.
package net.minecraft.world.scores;

import java.util.EnumMap;
import java.util.Map;

public class Scoreboard {
	private final Map<DisplaySlot, Objective> displayObjectives = new EnumMap<>(DisplaySlot.class);

	public void setDisplayObjective(DisplaySlot slot, Objective objective) {
		displayObjectives.put(slot, objective);
	}

	public Objective getDisplayObjective(DisplaySlot slot) {
		return displayObjectives.get(slot);
	}
}
