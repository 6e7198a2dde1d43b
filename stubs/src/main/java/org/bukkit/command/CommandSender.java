// Stand-in for the Bukkit API (the Minecraft server's plugin API): who sends a command.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String permission);
}
