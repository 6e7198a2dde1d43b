// Stand-in for the Bukkit API (the Minecraft server's plugin API): an enchantment, one per name.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public final class Enchantment {
	private static final Map<String, Enchantment> byName = new HashMap<String, Enchantment>();
	private final String name;

	private Enchantment(String name) {
		this.name = name;
	}

	public static Enchantment getByName(String name) {
		return byName.computeIfAbsent(name.toUpperCase(), Enchantment::new);
	}

	public String getName() {
		return name;
	}
}
