// Stand-in for the Bukkit API (the Minecraft server's plugin API): a holder of event methods.
package org.bukkit.event;

public interface Listener {
}
