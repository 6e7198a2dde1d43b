// Stand-in for the Bukkit API (the Minecraft server's plugin API): tasks the server runs after
// the console line that queued them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Runnable> pending = new ArrayList<Runnable>();
	private int lastTaskId;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		pending.add(task);
		return ++lastTaskId;
	}

	public void runPending() {
		while (!pending.isEmpty())
			pending.remove(0).run();
	}
}
