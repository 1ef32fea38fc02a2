/*
 * Handles /mutespy, toggling whether the sending player receives the reports sent by
 * broadcastToMutespy. It needs the permission, no arguments, and a sender that resolves to an
 * online player by name.
 */
package nz.calrevo.jaydin.zmute.commands;

import nz.calrevo.jaydin.zmute.Constants;
import nz.calrevo.jaydin.zmute.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandMutespy implements CommandExecutor {
	Main plugin;

	public CommandMutespy(Main plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Check for permission
		if (sender.hasPermission(Constants.PERMMUTESPY)) {
			if (args.length > 0) {
				// Any argument at all is refused, since the toggle takes none.
				sender.sendMessage(plugin.cc("&cToo many arguments!"));
				return true;
			}

			// Looks the sender up as an online player by name; a null result stops the command
			// below.
			Player p = Bukkit.getPlayer(sender.getName());

			// Senders that are not online players cannot receive mutespy broadcasts
			if (p == null) {
				sender.sendMessage(plugin.cc("&cOnly players can use this command!"));
				return true;
			}

			// A second call flips the state back, so the same command turns the feed on and off.
			if (plugin.isMuteSpy(p)) {
				plugin.removeMuteSpy(Bukkit.getPlayer(sender.getName()));
				sender.sendMessage(plugin.cc("&6MuteSpy &cOFF"));
				return true;
			} else {
				plugin.addMuteSpy(Bukkit.getPlayer(sender.getName()));
				sender.sendMessage(plugin.cc("&6MuteSpy &aON"));
				return true;
			}
		} else {
			sender.sendMessage(plugin.cc("&cNo permission!"));
			return true;
		}
	}

}
