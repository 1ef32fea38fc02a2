/*
 * Handles /blockmute as a toggle: for an online target it adds or removes a block mute and reports
 * the change to mutespy players. For an offline target it can only clear a block mute recorded by
 * UUID; it never creates one.
 */
package nz.calrevo.jaydin.zmute.commands;

import nz.calrevo.jaydin.zmute.Constants;
import nz.calrevo.jaydin.zmute.Main;
import nz.calrevo.jaydin.zmute.MuteType;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandBlockmute implements CommandExecutor {
	Main plugin;

	public CommandBlockmute(Main plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Check for permission
		if (!sender.hasPermission(Constants.PERMBLOCKMUTE)) {
			sender.sendMessage(plugin.cc("&cNo permission!"));
			// Returning true keeps Bukkit from adding its own usage text to the denial.
			return true;
		}

		// Exactly one argument, the player name; returning false on other counts makes Bukkit also
		// show the command's usage text.
		if (args.length == 1) {
			// Check if player is online
			if (Bukkit.getServer().getPlayer(args[0]) != null) {
				// The null check above guarantees the target is online here, so each repeated
				// Bukkit.getPlayer lookup finds the same player.
				if (!plugin.isBlockMuted(Bukkit.getPlayer(args[0]))) {
					plugin.addBlockMuted(Bukkit.getPlayer(args[0]));
					sender.sendMessage(plugin.cc("&aPlayer \"&6" + args[0] + "&a\" muted!"));
					plugin.broadcastToMutespy(MuteType.BLOCKMUTED,
							"&c" + sender.getName() + " has block muted " + args[0]);
					return true;
				} else {
					plugin.removeBlockMuted(Bukkit.getPlayer(args[0]));
					sender.sendMessage(plugin.cc("&aPlayer \"&6" + args[0] + "&a\" unmuted!"));
					plugin.broadcastToMutespy(MuteType.BLOCKMUTED,
							"&c" + sender.getName() + " has removed the block mute from " + args[0]);
					return true;
				}
			} else {
				// Check if player has an offline blockmute
				if (plugin.isOfflineBlock(Bukkit.getOfflinePlayer(args[0]).getUniqueId())) {
					// This unmute sends nothing to mutespy players, unlike the online branch.
					plugin.removeOfflineBlock(Bukkit.getOfflinePlayer(args[0]).getUniqueId());
					sender.sendMessage(plugin.cc("&aPlayer \"&6" + args[0] + "&a\" unmuted!"));
					return true;
				} else {
					// Player is offline and has no offline blockmute
					sender.sendMessage(plugin.cc("&cPlayer \"&6" + args[0] + "&c\" not found!"));
					return true;
				}
			}
		} else {
			// Tell sender that the command usage is incorrect
			sender.sendMessage(plugin.cc("&cIncorrect usage: &6/blockmute <player>"));
			return false;
		}
	}
}
