// Stand-in for the Bukkit API (the Minecraft server's plugin API): a firework's power and effects.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {
	private final List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
	private int power;

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public boolean hasEffects() {
		return !effects.isEmpty();
	}

	public List<FireworkEffect> getEffects() {
		return effects;
	}

	public void addEffect(FireworkEffect effect) {
		effects.add(effect);
	}
}
