// Stand-in for the Essentials plugin: it only keeps its config.yml, whose kits section starts from
// a sample on first start.
package standin;

import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {

	@Override
	public void onEnable() {
		saveDefaultConfig(Essentials.class.getResourceAsStream("essentials-config.yml"));
	}
}
