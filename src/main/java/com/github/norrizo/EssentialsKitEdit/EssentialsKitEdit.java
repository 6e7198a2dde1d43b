/*
 * Bukkit plugin entry point that finds the Essentials plugin, registers the kitedit command under
 * two names, a player listener and an update checker, and starts Metrics. It also provides the
 * coloured error and success messages that the command executor sends to users. The essentials
 * reference is fetched before anything else, because the executors later read and save that
 * plugin's config through it.
 */
package com.github.norrizo.EssentialsKitEdit;

import com.github.norrizo.EssentialsKitEdit.Commands.EKECommandKitEdit;
import com.github.norrizo.EssentialsKitEdit.Listeners.PlayerListener;
import com.github.norrizo.EssentialsKitEdit.Utilities.EssentialsUtil;
import com.github.norrizo.EssentialsKitEdit.Utilities.UpdateChecker;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public final class EssentialsKitEdit extends JavaPlugin {
	
	private static final Logger log = Logger.getLogger("Minecraft");
	private PluginDescriptionFile pdfFile;
	public static final String PLUGIN_PREFIX = ChatColor.GOLD + "[" + ChatColor.DARK_GREEN +  "EssentialsKitEdit" + ChatColor.GOLD + "]";
	public static final String PLUGIN_PREFIX_SHORT = ChatColor.GOLD + "[" + ChatColor.DARK_GREEN +  "EKE" + ChatColor.GOLD + "]";
	public static final String KIT_NOT_SELECTED_ERROR = "You have not selected a kit!";
	public static final String INVALID_KIT_ERROR = "Invalid Kit Entered!";
	public static String PERMISSION_ERROR = "You do not have permission to do this!";
	public Plugin essentials = null;
	public boolean checkUpdates = false;
	public UpdateChecker updateCheck = null;
	
	
	public void onEnable() {
		essentials = EssentialsUtil.getEssentials(getServer());
		// Each alias gets its own executor, so each keeps its own kit selection.
		getCommand("kitedit").setExecutor(new EKECommandKitEdit(this));
		getCommand("ke").setExecutor(new EKECommandKitEdit(this));
		pdfFile = this.getDescription();
		
		// The plugin's own config.yml holds the update check's settings.
		saveDefaultConfig();
		// saveDefaultConfig runs first, so these reads find the keys in a file that exists.
		checkUpdates = getConfig().getBoolean("check-updates");
		updateCheck = new UpdateChecker(this, getConfig().getString("update-url"));
		getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
			
		// If Metrics fails to start, this is only logged and the plugin keeps running.
		try {
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
		    log.info(pdfFile.getName() + " could not load Metrics! Metrics disabled.");
		}
		
		log.info(pdfFile.getName() + " version " + pdfFile.getVersion() + " is enabled!" );
	 }
	
	public void onDisable() {
		// Saves the Essentials config on shutdown, which writes out any kit edits still held in
		// memory.
		essentials.saveConfig();
		PluginDescriptionFile pdfFile = this.getDescription();
		log.info(pdfFile.getName() + " version " + pdfFile.getVersion() + " is disabled!" );
	 }
	
	/**
	 * Sends error to sender.
	 * @param errorMessage: String sent to sender.
	 * @param sender: sender of request, receives the message.
	 */
	public void error(CommandSender sender,String errorMessage) {
		sender.sendMessage( ChatColor.DARK_RED + "Error: " + ChatColor.GRAY +  errorMessage);
	}
	
	/**
	 * Sends success message to sender.
	 * @param sender: sender of request.
	 * @param message: success message sent to sender.
	 */
	public void success(CommandSender sender, String message) {
		sender.sendMessage( ChatColor.DARK_GREEN + "Executed Successfully: " + ChatColor.GRAY +  message);
	}

}
