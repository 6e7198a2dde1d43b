// Stand-in for the Bukkit API (the Minecraft server's plugin API): a plugin the server holds.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	PluginDescriptionFile getDescription();

	FileConfiguration getConfig();

	void saveConfig();

	void reloadConfig();

	void onEnable();

	void onDisable();
}
