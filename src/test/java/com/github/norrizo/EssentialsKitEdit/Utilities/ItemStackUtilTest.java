/*
 * Builds items that carry each kind of meta and checks the token text each ItemStackUtil getter
 * makes from them. Spaces in names, titles and authors become underscores, lore lines are joined
 * with |, and a colour is written as red,green,blue. Firework effects are run together into one
 * effect token and one shape token, while potion effects each give their own group. An item with
 * no meta gives an empty string from every getter.
 */
package com.github.norrizo.EssentialsKitEdit.Utilities;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

public class ItemStackUtilTest {

	/**
	 * Always makes a stack of 1 with the given meta attached.
	 */
	private static ItemStack item(Material type, ItemMeta meta) {
		ItemStack item = new ItemStack(type, 1);
		item.setItemMeta(meta);
		return item;
	}

	@Test
	public void tokensOfEachKindOfMeta() {
		ItemMeta named = new ItemMeta();
		named.setDisplayName("Old Sword");
		named.setLore(Arrays.asList("Old blade", "Rare"));
		ItemStack sword = item(Material.getMaterial(276), named);
		assertEquals("name:Old_Sword", ItemStackUtil.getNameString(sword));
		assertEquals("lore:Old_blade|Rare", ItemStackUtil.getLoreString(sword));

		LeatherArmorMeta leather = new LeatherArmorMeta();
		leather.setColor(Color.fromRGB(10, 20, 30));
		assertEquals("color:10,20,30", ItemStackUtil.getColorString(item(Material.getMaterial(298), leather)));

		BookMeta book = new BookMeta();
		book.setTitle("My Book");
		book.setAuthor("Steve Smith");
		assertEquals("title:My_Book author:Steve_Smith", ItemStackUtil.getBookString(item(Material.WRITTEN_BOOK, book)));

		SkullMeta skull = new SkullMeta();
		skull.setOwner("Steve");
		assertEquals("player:Steve", ItemStackUtil.getHeadString(item(Material.SKULL_ITEM, skull)));

		FireworkMeta firework = new FireworkMeta();
		firework.setPower(2);
		firework.addEffect(new FireworkEffect(FireworkEffect.Type.BALL, true, true));
		firework.addEffect(new FireworkEffect(FireworkEffect.Type.STAR, false, true));
		// Traced: the first effect gives twinkle,trail for its flicker and trail, the second adds
		// trail with no separator, and the shapes ball and star are joined the same way.
		assertEquals("power:2 effect:twinkle,trailtrail shape:ballstar",
				ItemStackUtil.getFireworkString(item(Material.FIREWORK, firework)));

		PotionMeta potion = new PotionMeta();
		potion.addCustomEffect(new PotionEffect(PotionEffectType.getByName("SPEED"), 600, 1));
		potion.addCustomEffect(new PotionEffect(PotionEffectType.getByName("JUMP"), 200, 0));
		// Each effect writes its lower-case name, its power and its duration, and each group ends
		// with a space, so the whole string ends with one.
		assertEquals("effect:speed power:1 duration:600 effect:jump power:0 duration:200 ",
				ItemStackUtil.getPotionString(item(Material.POTION, potion)));
	}

	@Test
	public void plainItemGivesNoTokens() {
		// A stone stack with no meta and no enchantments, so every getter must handle an item that
		// has no meta.
		ItemStack stone = new ItemStack(Material.getMaterial(1), 64);
		assertEquals("", ItemStackUtil.getNameString(stone) + ItemStackUtil.getLoreString(stone)
				+ ItemStackUtil.getColorString(stone) + ItemStackUtil.getBookString(stone)
				+ ItemStackUtil.getHeadString(stone) + ItemStackUtil.getFireworkString(stone)
				+ ItemStackUtil.getPotionString(stone) + ItemStackUtil.getEnchantmentString(stone.getEnchantments()));
	}
}
