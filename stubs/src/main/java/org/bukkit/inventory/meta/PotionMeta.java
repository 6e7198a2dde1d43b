// Stand-in for the Bukkit API (the Minecraft server's plugin API): a potion's custom effects.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.potion.PotionEffect;

public class PotionMeta extends ItemMeta {
	private final List<PotionEffect> customEffects = new ArrayList<PotionEffect>();

	public boolean hasCustomEffects() {
		return !customEffects.isEmpty();
	}

	public List<PotionEffect> getCustomEffects() {
		return customEffects;
	}

	public void addCustomEffect(PotionEffect effect) {
		customEffects.add(effect);
	}
}
