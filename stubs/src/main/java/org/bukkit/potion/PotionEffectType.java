// Stand-in for the Bukkit API (the Minecraft server's plugin API): a kind of potion effect.
package org.bukkit.potion;

public final class PotionEffectType {
	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	public static PotionEffectType getByName(String name) {
		return new PotionEffectType(name.toUpperCase());
	}

	public String getName() {
		return name;
	}
}
