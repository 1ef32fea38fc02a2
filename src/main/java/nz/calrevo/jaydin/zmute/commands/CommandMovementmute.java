/*
 * Handles the movement mute command as a toggle: an online target is frozen or unfrozen through
 * Main, which also changes walk speed and the jump effect, and mutespy players are told. An
 * offline name can only have an existing UUID movement mute cleared.
 */
package nz.calrevo.jaydin.zmute.commands;

import nz.calrevo.jaydin.zmute.Constants;
import nz.calrevo.jaydin.zmute.Main;
import nz.calrevo.jaydin.zmute.MuteType;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandMovementmute implements CommandExecutor {
	Main plugin;

	public CommandMovementmute(Main p) {
		plugin = p;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Check for permission
		if (!sender.hasPermission(Constants.PERMMOVEMUTE)) {
			sender.sendMessage(plugin.cc("&cNo permission!"));
			return true;
		}

		if (args.length == 1) {
			// Check if player is online
			if (Bukkit.getServer().getPlayer(args[0]) != null) {
				Player p = Bukkit.getServer().getPlayer(args[0]);
				if (!plugin.isMovementMuted(p)) {
					plugin.addMovementMuted(p);
					sender.sendMessage(plugin.cc("&aPlayer \"&6" + args[0] + "&a\" muted!"));
					plugin.broadcastToMutespy(MuteType.MOVEMENTMUTED,
							"&c" + sender.getName() + " has frozen " + args[0]);
					return true;
				} else {
					// Unfreezing restores the player's walk speed and removes the jump effect
					// before the list entry goes.
					plugin.removeMovementMuted(p);
					sender.sendMessage(plugin.cc("&aPlayer \"&6" + args[0] + "&a\" unmuted!"));
					plugin.broadcastToMutespy(MuteType.MOVEMENTMUTED,
							"&c" + sender.getName() + " has unfrozen " + args[0]);
					return true;
				}
			} else {
				// Check if player has an offline movement mute
				if (plugin.isOfflineMove(Bukkit.getOfflinePlayer(args[0]).getUniqueId())) {
					plugin.removeOfflineMove(Bukkit.getOfflinePlayer(args[0]).getUniqueId());
					// Clearing an offline mute touches no player state and sends nothing to
					// mutespy players.
					sender.sendMessage(plugin.cc("&aPlayer \"&6" + args[0] + "&a\" unfrozen!"));
					return true;
				} else {
					// Player is offline and has no offline mute
					sender.sendMessage(plugin.cc("&cPlayer \"&6" + args[0] + "&c\" not found!"));
					return true;
				}
			}
		} else {
			// Tell sender that the command usage is incorrect
			sender.sendMessage(plugin.cc("&cIncorrect usage: &6/freeze <player>"));
			// The usage text names /freeze; returning false also makes Bukkit show the registered
			// usage.
			return false;
		}
	}
}
