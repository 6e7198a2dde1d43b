// Stand-in for the Bukkit API (the Minecraft server's plugin API): one effect of a firework.
package org.bukkit;

public final class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	private final Type type;
	private final boolean flicker, trail;

	public FireworkEffect(Type type, boolean flicker, boolean trail) {
		this.type = type;
		this.flicker = flicker;
		this.trail = trail;
	}

	public Type getType() {
		return type;
	}

	public boolean hasFlicker() {
		return flicker;
	}

	public boolean hasTrail() {
		return trail;
	}
}
