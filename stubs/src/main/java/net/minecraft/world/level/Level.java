// Stand-in for Minecraft's client level: its data, scoreboard and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.scores.Scoreboard;

public class Level {
	private final LevelData levelData = new LevelData();
	private final Scoreboard scoreboard = new Scoreboard();
	private final List<Entity> entities = new ArrayList<>();

	public LevelData getLevelData() {
		return levelData;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void addEntity(Entity entity) {
		entities.add(entity);
	}

	/**
	 * Gives the backing list in the order entities were added; the game's returns an Iterable, not
	 * a List.
	 */
	public List<Entity> entitiesForRendering() {
		return entities;
	}
}
