// Stand-in for the Bukkit API (the Minecraft server's plugin API): item types, one per type id.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public final class Material {
	private static final Map<Integer, Material> byId = new HashMap<Integer, Material>();
	public static final Material AIR = getMaterial(0);
	public static final Material POTION = getMaterial(373);
	public static final Material WRITTEN_BOOK = getMaterial(387);
	public static final Material SKULL_ITEM = getMaterial(397);
	public static final Material FIREWORK = getMaterial(401);

	private final int id;

	private Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		return byId.computeIfAbsent(id, Material::new);
	}

	public int getId() {
		return id;
	}
}
