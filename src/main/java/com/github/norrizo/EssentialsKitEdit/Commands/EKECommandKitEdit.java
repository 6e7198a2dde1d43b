/*
 * Handles the /kitedit command: the first argument picks a subcommand, each of which checks its
 * own permission, then its arguments, then, for line edits, whether a kit is selected, before
 * changing the Essentials config through EssentialsUtil. Listing and selecting are the only
 * subcommands that leave the config unchanged; every kit-changing subcommand saves the Essentials
 * config right after editing it. The selected kit is kept as a zero-based index plus a derived
 * config path on this executor instance, so it is shared by all senders who use it. Users give kit
 * and line numbers 1-based, and the code subtracts one.
 */
package com.github.norrizo.EssentialsKitEdit.Commands;

import com.github.norrizo.EssentialsKitEdit.EssentialsKitEdit;
import com.github.norrizo.EssentialsKitEdit.Utilities.EssentialsUtil;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

/**
 * The plugin registers one instance per command alias, so a selection made through one alias is
 * not seen by the other.
 */
public class EKECommandKitEdit implements CommandExecutor {

	/**
	 * Static and overwritten by each constructor call, so all instances end up using the last
	 * plugin passed in.
	 */
	public static EssentialsKitEdit plugin;
	public String configFile = "config.yml";
	public static final String essentialsKitsPath = "kits"; //in config.yml
	
	/**
	 * Zero-based index into the kit list from EssentialsUtil.getKits; -1 means no kit is selected,
	 * and every line-editing subcommand refuses to run while it is -1.
	 */
	private int userSelection = -1;
	/**
	 * Holds "kits.<name>" for the selected kit; kitSelect sets it and kitList rebuilds it, and the
	 * editing subcommands pass it to EssentialsUtil.
	 */
	private String kitPath = null;//if kitPath is null, signifies not set.
	
	public EKECommandKitEdit(EssentialsKitEdit instance) {
        plugin = instance;
    }	
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		// Help is shown only for no arguments or exactly "help"; everything else goes to
		// subcommand matching, and an unknown subcommand falls through to return true without any
		// message.
		if(!(args.length == 0 || args.length == 1 && args[0].equalsIgnoreCase("help"))) {
			if(args[0].equalsIgnoreCase("list")) {
				if(!sender.hasPermission("essentialskitedit.list")) {
					plugin.error( sender, plugin.PERMISSION_ERROR );
					return true;
				}
				// With a kit selected, list shows that kit's delay and lines instead of the kit
				// names.
				if(userSelection != -1) {//list mode, bool true, iterate through lines and display.
					kitList(sender, true);
				} else
					kitList(sender, false);//list mode, bool false, iterate through kits and display.
				
			} else if(args[0].equalsIgnoreCase("select")) {
				
				if(!sender.hasPermission("essentialskitedit.select")) {
					plugin.error( sender, plugin.PERMISSION_ERROR );
					return true;
				}
				
				if(args.length != 2) {
					plugin.error( sender, "Usage: /kitedit select <kitNumber/'clear'>" );
					return true;
				}
				
				// "clear" is tested first so it is never taken as a kit name.
				if(args[1].equalsIgnoreCase("clear") ) {
					userSelection = -1;
					plugin.success(sender, "Selection Cleared!");
					return true;
				}
				
				// A non-numeric argument is treated as a kit name; it must match an entry in the
				// kit list exactly, and its id is then looked up so selection is still stored by
				// index.
				if(!EssentialsUtil.isInteger(args[1])) {
					if(isValidKit(args[1])) {
						kitSelect( 
									sender, 
									EssentialsUtil.getKitIdByName( plugin.essentials.getConfig(), args[1] ) );
						return true;
					}
					
					plugin.error( sender, "Usage: /kitedit select <kitNumber/kitName/'clear'>" );
					return true;
				}
				
				// Example: "/kitedit select 1" checks and selects index 0, while "select 0" gives
				// -1, which isValidKit rejects.
				if( !isValidKit( Integer.parseInt(args[1])-1 ) ) {
					plugin.error( sender, plugin.INVALID_KIT_ERROR );
					return true;
				}
				
				kitSelect( sender, Integer.parseInt(args[1])-1 );					
			} else if(args[0].equalsIgnoreCase("setdelay") ) {
				if(!sender.hasPermission("essentialskitedit.setdelay")) {
					plugin.error( sender, plugin.PERMISSION_ERROR );
					return true;
				}
				
				if(args.length != 2 || !EssentialsUtil.isInteger(args[1])) {
					plugin.error(sender, "Usage: /kitedit setdelay <time>");
					return true;
				}
				
				// The delay is applied to kitPath, so a kit must have been selected first.
				if(userSelection == -1) {
					plugin.error( sender, plugin.KIT_NOT_SELECTED_ERROR );
					return true;
				}
				
				EssentialsUtil.setKitDelay(
						plugin.essentials.getConfig(), 
						kitPath, 
						Integer.parseInt( args[1] ) );
				plugin.success( sender, "Delay Set!" );
				EssentialsUtil.saveConfig( plugin.essentials );
			} else if(args[0].equalsIgnoreCase("save")) {
				if(!sender.hasPermission("essentialskitedit.save")) {
					plugin.error( sender, plugin.PERMISSION_ERROR );
					return true;
				}
				
				EssentialsUtil.saveConfig( plugin.essentials );
				plugin.success( sender, "Configuration Saved!");
			} else if(args[0].equalsIgnoreCase("clear")) {
				// Shares the select permission, since it only resets the selection that select
				// sets.
				if(!sender.hasPermission("essentialskitedit.select")) {
					plugin.error( sender, plugin.PERMISSION_ERROR );
					return true;
				}
				
				userSelection = -1;
				plugin.success(sender, "Selection Cleared!");
			} else if(args[0].equalsIgnoreCase("add")) {
				if(!sender.hasPermission("essentialskitedit.add")) {
					plugin.error( sender, plugin.PERMISSION_ERROR );
					return true;
				}
				
				if(args.length <= 1) {
					plugin.error( sender, "Usage: /kitedit add <newLine>");
					return true;
				}
				
				if(userSelection == -1) {
					plugin.error( sender, plugin.KIT_NOT_SELECTED_ERROR );
					return true;
				}
				// Joins every argument after "add" with single spaces, so "/kitedit add 276 1"
				// adds the line "276 1".
				String newLine = StringUtils.join(args, " ", 1, args.length);
				
				
				
				
				EssentialsUtil.addKitItem(plugin.essentials.getConfig(), kitPath, newLine);
				
				plugin.success( sender, "Line Added to Kit!" );
				EssentialsUtil.saveConfig( plugin.essentials );
			} else if(args[0].equalsIgnoreCase("remove")) {
				if(!sender.hasPermission("essentialskitedit.remove")) {
					plugin.error( sender, plugin.PERMISSION_ERROR );
					return true;
				}
				
				if(args.length != 2 || !EssentialsUtil.isInteger(args[1])) {
					plugin.error(sender, "Usage: /kitedit remove <lineNumber>");
					return true;
				}
				
				if(userSelection == -1) {
					plugin.error( sender, plugin.KIT_NOT_SELECTED_ERROR );
					return true;
				}


				// The 1-based line number is converted to a zero-based index before it is passed
				// on.
				EssentialsUtil.removeKitItem(
						plugin.essentials.getConfig(),
						kitPath,
						Integer.parseInt(args[1])-1);
				
				plugin.success( sender, "Line Removed From Kit!" );
				EssentialsUtil.saveConfig( plugin.essentials );

			} else if(args[0].equalsIgnoreCase("edit")) {
				if(!sender.hasPermission("essentialskitedit.edit")) {
					plugin.error( sender, plugin.PERMISSION_ERROR );
					return true;
				}
				if(args.length < 3 || !EssentialsUtil.isInteger(args[1])) {
					plugin.error(sender, "Usage: /kitedit edit <lineNumber> <lineItem>");
					return true;
				}
				
				if(userSelection == -1) {
					plugin.error( sender, plugin.KIT_NOT_SELECTED_ERROR );
					return true;
				}
				
				// Arguments from the third onward form the replacement text; the second is the
				// line number.
				String newLine = StringUtils.join(args, " ", 2, args.length);
				EssentialsUtil.editKitItem(plugin.essentials.getConfig(),
						kitPath,
						Integer.parseInt(args[1])-1,
						newLine);
				plugin.success( sender, "Line Edited!" );
				EssentialsUtil.saveConfig( plugin.essentials );

			} else if(args[0].equalsIgnoreCase("addkit")) {
				if(!sender.hasPermission("essentialskitedit.addkit")) {
					plugin.error( sender, plugin.PERMISSION_ERROR );
					return true;
				}
				
				if(args.length < 2) {
					plugin.error(sender, "Usage: /kitedit addkit <nameOfKit> [-i]");
					return true;
				}
				
				// The inventory form runs only for a player giving exactly three arguments with
				// "-i"; in that case the name is lowercased. Any other case, including "-i" from
				// the console, adds a kit without items and keeps the name as typed.
				if(args.length == 3 && args[2].equalsIgnoreCase("-i") && sender instanceof Player ) {
					addKitWithInventory(
							plugin.essentials.getConfig(),
							args[1].toLowerCase(),
							((Player) sender).getInventory());
					EssentialsUtil.saveConfig( plugin.essentials );
					plugin.success(sender, args[1] + " added!");
					return true;
				} else {
					EssentialsUtil.addKit(plugin.essentials.getConfig(), args[1]);
					EssentialsUtil.saveConfig( plugin.essentials );
					plugin.success(sender, args[1] + " added!");
				}
				
			} else if(args[0].equalsIgnoreCase("removekit")) {
				if(!sender.hasPermission("essentialskitedit.removekit")) {
					plugin.error( sender, plugin.PERMISSION_ERROR );
					return true;
				}
				
				if(args.length != 2) {
					plugin.error(sender, "Usage: /kitedit removekit <nameOfKit>");
					return true;
				}
				
				
				// A numeric argument is first tried as a 1-based list ID, so "removekit 2" removes
				// the second listed kit. If the number is not a valid ID, it is looked up as a kit
				// name instead.
				if(EssentialsUtil.isInteger( args[1] ) && //checks if integer
						isValidKit( Integer.parseInt(args[1]) - 1 )) {//removes kit using id rather than name.
					String kitName = EssentialsUtil.getKitNameById( 
							plugin.essentials.getConfig(),
							Integer.parseInt(args[1]) - 1 );
					EssentialsUtil.removeKit(plugin.essentials.getConfig(), kitName);
					EssentialsUtil.saveConfig( plugin.essentials );
					// Removing a kit shifts the indexes of the kits after it, so the stored
					// selection is reset.
					clearUserSelection();
					plugin.success(sender, kitName + " removed!");
				} else if(!isValidKit(args[1])) {
					plugin.error( sender, plugin.INVALID_KIT_ERROR );
					return true;
					
				} else {//removes kit by name.
					EssentialsUtil.removeKit(plugin.essentials.getConfig(), args[1]);
					EssentialsUtil.saveConfig( plugin.essentials );
					clearUserSelection();
					plugin.success(sender, args[1] + " removed!");
				}				
			} else if(args[0].equalsIgnoreCase("append")) {
				if(!sender.hasPermission("essentialskitedit.append")) {
					plugin.error( sender, plugin.PERMISSION_ERROR );
					return true;
				}
				
				if(userSelection == -1) {
					plugin.error( sender, plugin.KIT_NOT_SELECTED_ERROR );
					return true;
				}
				
				// Needs a line number plus at least one word of text to append.
				if( !(args.length >= 3 && EssentialsUtil.isInteger( args[1] )) ) {
					plugin.error(sender, "Usage: /kitedit append <lineNumber> <appendLine>");
					return true;
				}

				String newLine = StringUtils.join(args, " ", 2, args.length);
				
				EssentialsUtil.appendKitItem(
						plugin.essentials.getConfig(),
						kitPath,
						Integer.parseInt(args[1])-1,
						" " + newLine);
				
				EssentialsUtil.saveConfig( plugin.essentials );
				plugin.success(sender, "Line " + args[1] + " has been appended!");
			}
		} else {
			if(!sender.hasPermission("essentialskitedit.help")) {
				plugin.error( sender, plugin.PERMISSION_ERROR );
				return true;
			}
			help( sender );
		}
		
		return true;
	}

	/**
	 * Passes both the main inventory contents and the armor contents, so the new kit is built from
	 * everything the player carries and wears.
	 */
	public void addKitWithInventory( FileConfiguration config,
									  String kitName, 
									  PlayerInventory inventory ) {
		EssentialsUtil.addKit(config, kitName, inventory.getContents(), inventory.getArmorContents());
	}
	
	/**
	 * Matches with List.indexOf, which is exact and case-sensitive, so "Tools" does not match a
	 * kit listed as "tools".
	 */
	private boolean isValidKit(String kitName) {
		ArrayList<String> kits = EssentialsUtil.getKits( plugin.essentials.getConfig() );
		
		try {//catches IndexOutOfBoundsException
			if(kits.indexOf( kitName ) != -1)
				return true;
			else
				return false;
		}catch(IndexOutOfBoundsException e) {
			return false;
		}
	}

	/**
	 * Takes a zero-based index that the caller has already validated, and derives kitPath from
	 * that kit's name.
	 */
	private void kitSelect(CommandSender sender, int i) {
		userSelection = i;
		String nameOfKit = EssentialsUtil.getKitNameById( plugin.essentials.getConfig(), i );
		kitPath = new StringBuilder("kits.").append( nameOfKit ).toString();
		plugin.success(sender, nameOfKit + " selected!");
	}
	
	private void kitList( CommandSender sender, boolean isKitSelected) {
		sender.sendMessage( getPluginBanner() );
		ArrayList<String> kits = EssentialsUtil.getKits( plugin.essentials.getConfig() );
		
		
		if(!isKitSelected) {
			for(int i = 0; i < kits.size(); i++)
				sender.sendMessage( 
									ChatColor.GOLD + 				"" + (i+1) + ": " +
									ChatColor.YELLOW + 						kits.get(i) + "\n" );
			
		} else {
			// Rebuilds kitPath from the current index, so the listing follows the kit list as it
			// is now.
			kitPath = new StringBuilder("kits.").append( kits.get(userSelection) ).toString(); 
			ArrayList<String> kitItems = EssentialsUtil.getKitItems( plugin.essentials.getConfig(), kitPath );
			int kitDelay = EssentialsUtil.getKitDelay( plugin.essentials.getConfig(), kitPath );
			sender.sendMessage(ChatColor.GOLD +  "Kit Name: " + ChatColor.GREEN + kits.get(userSelection) );
			sender.sendMessage(ChatColor.GOLD +  "Delay: " + ChatColor.YELLOW + kitDelay );
			for(int i = 0; i < kitItems.size(); i++)
				sender.sendMessage(ChatColor.GOLD + "Line " + (i + 1) + ": " + ChatColor.YELLOW + kitItems.get(i));
		}
	}
	
	/**
	 * Any index outside the list, including a negative one, makes get throw
	 * IndexOutOfBoundsException, and this method turns that into false.
	 */
	public boolean isValidKit(int num) {
		ArrayList<String> kits = EssentialsUtil.getKits( plugin.essentials.getConfig() );
		
		try {
			if(!kits.get(num).isEmpty())
				return true;
			else
				return false;
		}catch(IndexOutOfBoundsException e) {
			return false;
		}
	}
	    
	private void help(CommandSender s) {
		s.sendMessage( getPluginBanner() );
		s.sendMessage( ChatColor.GOLD + 				"/kitedit: " + 						ChatColor.YELLOW + "Display help." );
		s.sendMessage( ChatColor.GOLD + 				"/kitedit list: " + 					ChatColor.YELLOW + "Display list of kits." );
		s.sendMessage( ChatColor.GOLD + 				"/kitedit select <kitNumber/clear>: " + ChatColor.YELLOW + "Select kitName or Clear Current Selection.");
		s.sendMessage( ChatColor.GOLD + 				"/kitedit clear: " + 					ChatColor.YELLOW + "Clear Current Selection." );
		s.sendMessage( ChatColor.GOLD + 				"/kitedit add <line>: " + 				ChatColor.YELLOW + "Add Line to Selected Kit" );
		s.sendMessage( ChatColor.GOLD + 				"/kitedit remove <lineNumber>: " + 		ChatColor.YELLOW + "Removes the number of the line from the Selected Kit");
		s.sendMessage( ChatColor.GOLD + 				"/kitedit edit <lineNumber> <newLine>: "+ ChatColor.YELLOW + "Replaces the line given by lineNumber with newLine.");
		s.sendMessage( ChatColor.GOLD + 				"/kitedit setdelay <time>: " + 			ChatColor.YELLOW + "Sets the delay time of the selected kit.");
		s.sendMessage( ChatColor.GOLD + 				"/kitedit save: " + 					ChatColor.YELLOW + "Force-Save Essentials Config file." );
		s.sendMessage( ChatColor.GOLD + 				"/kitedit addkit <name> [-i]: " +		ChatColor.YELLOW + "Adds a new kit with the name in <name> or adds with current inventory." );
		s.sendMessage( ChatColor.GOLD + 				"/kitedit removekit <name/id>: " +		ChatColor.YELLOW + "Removes kit called <name> or ID in list." );
		s.sendMessage( ChatColor.GOLD + 				"/kitedit append <lineNumber> <lineAddition>: " + ChatColor.YELLOW + "Adds lineAddition to the end of the lineNumber.");
	}
	
	/**
	 * Ends with a newline, so the text sent after it starts below the banner.
	 */
	public final String getPluginBanner() {
		return new StringBuilder().append( ChatColor.GOLD +  "__________.[ " + ChatColor.DARK_GREEN + "EssentialsKitEdit" + ChatColor.GOLD + " ].__________" ).append("\n").toString();
	}

	/**
	 * Resets only the index; kitPath keeps its old value, but every editing subcommand checks the
	 * index first.
	 */
	public void clearUserSelection() {
		userSelection = -1;
	}
	
	
}
