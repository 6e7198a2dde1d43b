// Stand-in for the Bukkit API (the Minecraft server's plugin API): what a plugin.yml holds.
package org.bukkit.plugin;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	/**
	 * Takes already parsed YAML unchecked; Bukkit parses plugin.yml itself and rejects one lacking
	 * name, version or main.
	 */
	public PluginDescriptionFile(Map<String, Object> yml) {
		this.yml = yml;
	}

	public String getName() {
		return (String) yml.get("name");
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands() {
		return (Map<String, Object>) yml.getOrDefault("commands", Collections.emptyMap());
	}

	@SuppressWarnings("unchecked")
	public List<String> getDepend() {
		return (List<String>) yml.getOrDefault("depend", Collections.emptyList());
	}
}
