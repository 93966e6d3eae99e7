// Stand-in for Minecraft's LevelData: only the hardcore flag.
package net.minecraft.world.level.storage;

public class LevelData {
	private boolean hardcore;

	public boolean isHardcore() {
		return hardcore;
	}

	public void setHardcore(boolean hardcore) {
		this.hardcore = hardcore;
	}
}
