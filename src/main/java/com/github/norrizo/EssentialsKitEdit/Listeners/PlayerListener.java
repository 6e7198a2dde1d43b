/*
 * On player join, tells players who are op or hold the wildcard permission that a newer version
 * exists, reading the plugin's checkUpdates flag and using its updateCheck object for the new
 * version and download link.
 */
package com.github.norrizo.EssentialsKitEdit.Listeners;

import com.github.norrizo.EssentialsKitEdit.EssentialsKitEdit;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener {

	private EssentialsKitEdit plugin;

	public PlayerListener(EssentialsKitEdit plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent e) {
		// With checkUpdates off nothing runs; updateNeeded() is only called for players who pass
		// the permission test, because the && short-circuits.
		if (plugin.checkUpdates)
			if ((e.getPlayer().hasPermission("essentialskitedit.*") || e
					.getPlayer().isOp())
					&& plugin.updateCheck.updateNeeded()) {
				// Both messages are sent from a task run on the main thread five ticks after the
				// join event.
				plugin.getServer()
						.getScheduler()
						.scheduleSyncDelayedTask(plugin, new Runnable() {
							@Override
							public void run() {
								e.getPlayer()
										.sendMessage(
												EssentialsKitEdit.PLUGIN_PREFIX_SHORT
														+ " A new version is available: "
														+ plugin.updateCheck
																.getVersion()
														+ " (Current: "
														+ plugin.getDescription()
																.getVersion()
														+ ")");
								e.getPlayer()
										.sendMessage(
												EssentialsKitEdit.PLUGIN_PREFIX_SHORT
														+ " Get it from: "
														+ ChatColor.YELLOW
														+ plugin.updateCheck
																.getLink());
							}
						}, 5L);
			}
	}
}
