/*
 * Handles /muted, listing names of online players under each mute type. It copies names from the
 * plugin's live lists into three string lists, each showing None when its mute list is empty, then
 * prints all three, or one when the single argument is chat, block or movement. Offline UUID mutes
 * are not listed.
 */
package nz.calrevo.jaydin.zmute.commands;

import java.util.ArrayList;
import java.util.Arrays;

import nz.calrevo.jaydin.zmute.Constants;
import nz.calrevo.jaydin.zmute.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandMuted implements CommandExecutor {
	Main plugin;

	public CommandMuted(Main plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// The permission check comes first, so a denied sender never triggers the list building
		// below.
		if (!sender.hasPermission(Constants.PERMMUTED)) {
			sender.sendMessage(plugin.cc("&cNo permission!"));
			return true;
		}

		// Define default ArrayLists for list happiness
		ArrayList<String> chatmuted = new ArrayList<String>(Arrays.asList("None"));
		// Each list starts as [None]; the placeholder is cleared only if the matching mute list
		// has entries, so toString prints [None] when it is empty and [A, B] for two muted players
		// named A and B.
		ArrayList<String> blockmuted = new ArrayList<String>(Arrays.asList("None"));
		ArrayList<String> movementmuted = new ArrayList<String>(Arrays.asList("None"));

		// Loop that adds players to the lists
		if (!plugin.getChatMuted().isEmpty())
			chatmuted.clear();
		for (Player p : plugin.getChatMuted()) {
			chatmuted.add(p.getName());
		}
		if (!plugin.getBlockMuted().isEmpty())
			blockmuted.clear();
		for (Player p : plugin.getBlockMuted()) {
			blockmuted.add(p.getName());
		}
		if (!plugin.getMovementMuted().isEmpty())
			movementmuted.clear();
		for (Player p : plugin.getMovementMuted()) {
			movementmuted.add(p.getName());
		}

		// Switch statement for command arguments
		switch (args.length) {
		// No arguments prints all three lines between separator bars.
		case 0:
			sender.sendMessage(plugin.cc("&a========================================="));
			sender.sendMessage(plugin.cc("&aChat: &6" + chatmuted.toString()));
			sender.sendMessage(plugin.cc("&aBlock: &6" + blockmuted.toString()));
			sender.sendMessage(plugin.cc("&aMovement: &6" + movementmuted.toString()));
			sender.sendMessage(plugin.cc("&a========================================="));
			return true;
		case 1:
			// The string switch is case-sensitive, so "Chat" gets the usage message; every inner
			// case returns, so nothing falls through to the outer default.
			switch (args[0]) {
			case "chat":
				sender.sendMessage(plugin.cc("&aChat: &6" + chatmuted.toString()));
				return true;
			case "block":
				sender.sendMessage(plugin.cc("&aBlock: &6" + blockmuted.toString()));
				return true;
			case "movement":
				sender.sendMessage(plugin.cc("&aMovement: &6" + movementmuted.toString()));
				return true;
			default:
				sender.sendMessage(plugin.cc("&cIncorrect usage: &6/muted [&achat&6,&a block&6,&a movement&6]"));
				return true;
			}
		// Two or more arguments; returning true means only this custom usage line appears.
		default:
			sender.sendMessage(plugin.cc("&cIncorrect usage: &6/muted [&achat&6,&a block&6,&a movement&6]"));
			return true;
		}
	}
}
