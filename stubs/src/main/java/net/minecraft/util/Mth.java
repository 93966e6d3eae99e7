// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public final class Mth {
	private Mth() {
	}

	public static int ceil(float value) {
		return (int) Math.ceil(value);
	}

	public static float clamp(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}
}
