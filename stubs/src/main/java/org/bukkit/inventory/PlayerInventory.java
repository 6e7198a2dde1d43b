// Stand-in for the Bukkit API (the Minecraft server's plugin API): 36 main slots, empty ones null,
// and 4 armor slots, empty ones holding air.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] contents = new ItemStack[36];
	private final ItemStack[] armor = new ItemStack[4];

	public PlayerInventory() {
		Arrays.fill(armor, new ItemStack(Material.AIR, 0));
	}

	public ItemStack[] getContents() {
		return contents;
	}

	public ItemStack[] getArmorContents() {
		return armor;
	}

	public void addItem(ItemStack item) {
		contents[Arrays.asList(contents).indexOf(null)] = item;
	}
}
