/*
 * Static helpers that read and rewrite kit entries in a Bukkit FileConfiguration under
 * "kits.<name>", where each kit holds a "delay" stored as a string and an "items" list of text
 * lines. Each item edit copies the list with getKitItems, changes the copy and writes it back with
 * config.set, so edits stay in memory until the caller persists them, for example through
 * saveConfig. Kits are also addressed by their position in the key order that getKits returns.
 */
package com.github.norrizo.EssentialsKitEdit.Utilities;

import java.util.ArrayList;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class EssentialsUtil {

	/**
	 * Returns null when no plugin named "Essentials" is registered; otherwise the lookup is
	 * repeated and its result returned.
	 */
	public static Plugin getEssentials(Server server) {
        if (server.getPluginManager().getPlugin("Essentials") == null) {
            return null;
        }
        return server.getPluginManager().getPlugin("Essentials");
    }

	public static ArrayList<String> getKitItems(FileConfiguration config, String kitPath) {
		return new ArrayList<String>(config.getStringList(kitPath + ".items"));
	}

	public static ArrayList<String> getKits(FileConfiguration config) {
		// getKeys(false) yields only the direct children of "kits", so the list holds kit names
		// and not their nested delay or items keys.
		return new ArrayList<String>(config.getConfigurationSection("kits").getKeys(false));
	}

	public static int getKitDelay(FileConfiguration config, String kitPath) {
		// The delay is kept as a string (see setKitDelay), so a missing or non-numeric value makes
		// parseInt throw NumberFormatException.
		return Integer.parseInt(config.getString(kitPath + ".delay"));
	}

	public static void setKitDelay(FileConfiguration config, String kitPath, int time) {
		config.set(kitPath + ".delay", String.valueOf(time));
	}

	public static void addKitItem(FileConfiguration config, String kitPath, String item) {
		ArrayList<String> items = getKitItems(config, kitPath);
		items.add(item);
		config.set(kitPath + ".items", items);
	}

	
	@SuppressWarnings("deprecation")
    public static void addKitItem(FileConfiguration config, String kitPath, ItemStack item) {
		ArrayList<String> items = getKitItems(config, kitPath);
		
		// Add Enchantments
		Map<Enchantment, Integer> enchantsOnItem = item.getEnchantments();
        String enchantStr = getEnchantmentString(enchantsOnItem);
		
		// Builds "<typeId> <amount> <enchantments>"; amount 3 with one enchantment at level 2
		// gives "<id> 3 <name>:2 " with a trailing space, and with no enchantments the line ends
		// in "3 ".
		items.add(item.getTypeId() + " " + item.getAmount() + " " + enchantStr);
		config.set(kitPath + ".items", items);
	}
	
	public static String getEnchantmentString(Map<Enchantment, Integer> enchantsOnItem) {
	    String enchantStr = "";
        ArrayList<Enchantment> enchants = new ArrayList<Enchantment>(enchantsOnItem.keySet());
        
        for (int i = 0; i < enchants.size(); i++) {
            int enchantLevel = enchantsOnItem.get(enchants.get(i));
            // Every pair is followed by a space, so a non-empty result ends in a space and an
            // empty map yields "".
            enchantStr += enchants.get(i).getName() + ":" + enchantLevel + " ";
        }
        
        return enchantStr;
	}
	
	public static void removeKitItem(FileConfiguration config, String kitPath, int indexOfLine) {
		ArrayList<String> items = getKitItems(config, kitPath);
		items.remove(indexOfLine);
		config.set(kitPath + ".items", items);
	}

	public static void saveConfig(Plugin essentials) {
		essentials.saveConfig();
		// Reloading after saving brings the plugin's in-memory configuration back in line with the
		// file just written.
		essentials.reloadConfig();
	}

	@Deprecated
	public static void reloadConfig(Plugin essentials) {
		essentials.reloadConfig();
	}

	public static void editKitItem(FileConfiguration config, String kitPath, int i, String line) {
		ArrayList<String> items = getKitItems(config, kitPath);
		// Removing and re-inserting at i replaces line i in place; an index outside the list
		// throws IndexOutOfBoundsException.
		items.remove(i);
		items.add(i, line);
		config.set(kitPath + ".items", items);
	}

	public static void addKit(FileConfiguration config, String name) {
		String newKitPath = "kits." + name;
		setKitDelay(config, newKitPath, 0);
		// A kit created by name only gets delay 0 and the single fixed item line "278 1".
		addKitItem(config, newKitPath, "278 1");
	}

	public static void addKit(FileConfiguration config, String name, ItemStack[] items, ItemStack[] armor) {
		String newKitPath = "kits." + name;
		setKitDelay(config, newKitPath, 0);
		for (ItemStack item : items) {
			if (item != null) addKitItem(config, newKitPath, item);
		}
		for (ItemStack item : armor) {
			// Armor slots are also skipped when the type id or amount is 0, while the items loop
			// above drops only nulls.
			if (item != null && item.getType().getId() != 0 && item.getAmount() != 0) {
				addKitItem(config, newKitPath, item);
			}
		}
	}

	public static void removeKit(FileConfiguration config, String name) {
		String kitPath = "kits." + name;
		// Setting the path to null deletes the kit's whole node, delay and items included.
		config.set(kitPath, null);
	}

	public static void appendKitItem(FileConfiguration config, String kitPath, int lineNum, String appendStr) {
		ArrayList<String> items = getKitItems(config, kitPath);
		// The text is joined straight onto the end of the existing line, with no separator added.
		items.set(lineNum, items.get(lineNum) + appendStr);
		config.set(kitPath + ".items", items);
	}

	public static String getKitNameById(FileConfiguration config, int index) {
		ArrayList<String> kits = getKits(config);
		return kits.get(index);
	}
	
	public static boolean isInteger(String s) {
		try { 
	        // The result is true only if parsing succeeds; null also gives false, because parseInt
	        // throws NumberFormatException for it.
	        Integer.parseInt(s); 
	        
	    } catch(NumberFormatException e) { 
	        return false; 
	    }
		
	    // only got here if we didn't return false
		return true;
	}
	
	public static int getKitIdByName(FileConfiguration config, String kitName)
	{
		ArrayList<String> kits = getKits(config);
		
		for (int i = 0; i < kits.size(); i++) 
			if (kits.get(i).equals(kitName)) return i;
		
		// Reached only when the loop found no match, so indexOf returns -1 here.
		return kits.indexOf(kitName);
	}
}
