package com.github.norrizo.EssentialsKitEdit.Utilities;

import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.bukkit.plugin.Plugin;
import org.w3c.dom.Element;

/**
 * Reads the RSS feed of the plugin's versions. The first item's title names the newest version and
 * its link is where to get it.
 */
public class UpdateChecker {

	private static final Logger log = Logger.getLogger("Minecraft");
	private Plugin plugin;
	private String url;
	private String version;
	private String link;

	public UpdateChecker(Plugin plugin, String url) {
		this.plugin = plugin;
		this.url = url;
	}

	/**
	 * True when the feed names a version other than the running one. A feed that can't be read
	 * logs a warning and gives false.
	 */
	public boolean updateNeeded() {
		try {
			Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url)
					.getElementsByTagName("item").item(0);
			version = item.getElementsByTagName("title").item(0).getTextContent();
			link = item.getElementsByTagName("link").item(0).getTextContent();
			return !version.equals(plugin.getDescription().getVersion());
		} catch (Exception e) {
			log.warning(plugin.getDescription().getName() + " could not read the update feed " + url + ": " + e);
			return false;
		}
	}

	public String getVersion() {
		return version;
	}

	public String getLink() {
		return link;
	}
}
