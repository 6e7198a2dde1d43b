// Stand-in for the Bukkit API (the Minecraft server's plugin API): a command.
package org.bukkit.command;

public abstract class Command {
}
