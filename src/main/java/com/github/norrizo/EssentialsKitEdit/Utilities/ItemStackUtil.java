/*
 * Renders an ItemStack's metadata as space-separated key:value tokens for lore, display name,
 * enchantments, leather colour, book title and author, skull owner, firework and potion data. The
 * methods are independent static helpers; each item-based one first checks the material or meta it
 * needs and otherwise returns an empty string. Lore, name, book and head values have spaces
 * replaced with underscores so each value stays a single token.
 */
package com.github.norrizo.EssentialsKitEdit.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;

public class ItemStackUtil {

	/**
	 * Joins lore lines with '|' (none after the last), then replaces spaces, e.g. lines "Fast
	 * sword" and "Old" give "lore:Fast_sword|Old".
	 */
	public static String getLoreString(ItemStack item) {
		if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
			List<String> lores = item.getItemMeta().getLore();
			String returnStr = "lore:";
			int iter = 0;
			for (String s : lores) {
				if (iter == lores.size() - 1)
					returnStr += s;
				else
					returnStr += s + "|";
				iter++;
			}

			return returnStr.replace(" ", "_");
		} else
			return "";
	}

	public static String getNameString(ItemStack item) {
		if (item.hasItemMeta() && item.getItemMeta().hasDisplayName())
			return "name:"
					+ item.getItemMeta().getDisplayName().replace(" ", "_");
		else
			return "";
	}

	/**
	 * Writes one "NAME:level " pair per key in the map's key-set order, with a trailing space even
	 * after the last; an empty map gives "".
	 */
	public static String getEnchantmentString(Map<Enchantment, Integer> enchantsOnItem) {
		String enchantStr = "";
		ArrayList<Enchantment> enchants = new ArrayList<Enchantment>(
				enchantsOnItem.keySet());
		for (int i = 0; i < enchants.size(); i++) {
			int enchantLevel = enchantsOnItem.get(enchants.get(i));
			enchantStr += enchants.get(i).getName() + ":" + enchantLevel + " ";
		}
		return enchantStr;
	}

	public static String getColorString(ItemStack item) {
		// Colour is only read when the type id is one of the four ids in isLeather and the item
		// has meta; each channel is written as a 0-255 decimal.
		if (isLeather(item.getType().getId()) && item.hasItemMeta()) {
			LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
			return "color:" + meta.getColor().getRed() + ","
					+ meta.getColor().getGreen() + "," + meta.getColor().getBlue();
		} else
			return "";
	}

	@SuppressWarnings("unchecked")
	private static boolean isLeather(int id) {
		int[] leatherArmor = { 298, 299, 300, 301 };
		if (Arrays.asList(ArrayUtils.toObject(leatherArmor)).contains(id))
			return true;
		else
			return false;
	}

	public static String getBookString(ItemStack item) {
		if (item.getType().equals(Material.WRITTEN_BOOK)) {
			BookMeta bookMeta = (BookMeta) item.getItemMeta();
			String title = "";
			String author = "";
			// A missing title or author leaves that part empty, so the result can start or end
			// with a space, e.g. " author:X".
			if (bookMeta.hasTitle())
				title = "title:" + bookMeta.getTitle();
			if (bookMeta.hasAuthor())
				author = "author:" + bookMeta.getAuthor();
			title = title.replace(" ", "_");
			author = author.replace(" ", "_");
			return title + " " + author;
		} else
			return "";
	}

	public static String getHeadString(ItemStack item) {
		if (item.getType().equals(Material.SKULL_ITEM) && item.hasItemMeta()) {
			SkullMeta meta = (SkullMeta) item.getItemMeta();
			if (meta.hasOwner())
				return ("player:" + meta.getOwner()).replace(" ", "_");
			else
				return "";
		} else
			return "";
	}

	public static String getFireworkString(ItemStack item) {
		if (item.getType().equals(Material.FIREWORK) && item.hasItemMeta()) {
			FireworkMeta meta = (FireworkMeta) item.getItemMeta();
			String power = ("power:" + meta.getPower()).replace("  ", " ");
			String effects = "";
			String shape = "shape:";
			if (meta.hasEffects()) {
				effects = "effect:";
				List<FireworkEffect> effectsList = meta.getEffects();
				for (FireworkEffect fe : effectsList) {
					// Shapes and flags of several effects are appended with no separator, e.g.
					// BALL then STAR gives "shape:ballstar"; an effect with neither flag adds
					// nothing to "effect:".
					shape += fe.getType().name();
					if (fe.hasFlicker() && fe.hasTrail())
						effects += "twinkle,trail";
					else if (fe.hasFlicker())
						effects += "twinkle";
					else if (fe.hasTrail())
						effects += "trail";
				}
			}
			// With no effects the output still ends in a bare shape token, e.g. power 1 gives
			// "power:1  shape:".
			return power + " " + effects.toLowerCase() + " "
					+ shape.toLowerCase();
		} else
			return "";
	}

	public static String getPotionString(ItemStack item) {
		if (item.getType().equals(Material.POTION) && item.hasItemMeta()) {
			PotionMeta meta = (PotionMeta) item.getItemMeta();
			// Only custom effects are written, one "effect:<type> power:<amplifier>
			// duration:<ticks>" group per effect, each followed by a space.
			if (meta.hasCustomEffects()) {
				List<String> effectConcats = new ArrayList<String>();
				List<PotionEffect> effects = meta.getCustomEffects();
				String returnStr = "";
				for (PotionEffect pe : effects)
					effectConcats.add("effect:" + pe.getType().getName().toLowerCase() + " "
							+ "power:" + pe.getAmplifier() + " "
							+ "duration:" + pe.getDuration());
				for (String s : effectConcats)
					returnStr += s + " ";
				return returnStr;
			} else
				return "";
		} else
			return "";
	}

}
