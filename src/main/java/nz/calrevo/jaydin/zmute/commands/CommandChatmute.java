/*
 * Handles /chatmute as a toggle: an online target gains or loses a chat mute and mutespy players
 * are told who did it. An offline name can only have an existing UUID chat mute cleared; no
 * offline mute is created.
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

public class CommandChatmute implements CommandExecutor {
	Main plugin;

	public CommandChatmute(Main plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Check for permission
		if (!sender.hasPermission(Constants.PERMCHATMUTE)) {
			sender.sendMessage(plugin.cc("&cNo permission!"));
			return true;
		}

		if (args.length == 1) {
			// Check if player is online
			if (Bukkit.getServer().getPlayer(args[0]) != null) {
				// Looked up once and reused, so isChatMuted, addChatMuted and removeChatMuted all
				// see the same Player object the list compares by equals.
				Player p = Bukkit.getServer().getPlayer(args[0]);
				if (!plugin.isChatMuted(p)) {
					plugin.addChatMuted(p);
					sender.sendMessage(plugin.cc("&aPlayer \"&6" + args[0] + "&a\" muted!"));
					plugin.broadcastToMutespy(MuteType.CHATMUTED,
							"&c" + sender.getName() + " has chat muted " + args[0]);
					return true;
				} else {
					plugin.removeChatMuted(p);
					sender.sendMessage(plugin.cc("&aPlayer \"&6" + args[0] + "&a\" unmuted!"));
					plugin.broadcastToMutespy(MuteType.CHATMUTED,
							"&c" + sender.getName() + " has removed the chat mute from " + args[0]);
					return true;
				}
			} else {
				// Check if player has an offline chat mute
				if (plugin.isOfflineChat(Bukkit.getOfflinePlayer(args[0]).getUniqueId())) {
					// Clearing an offline mute sends nothing to mutespy players.
					plugin.removeOfflineChat(Bukkit.getOfflinePlayer(args[0]).getUniqueId());
					sender.sendMessage(plugin.cc("&aPlayer \"&6" + args[0] + "&a\" unmuted!"));
					return true;
				} else {
					// Player is offline and has no offline mute
					sender.sendMessage(plugin.cc("&cPlayer \"&6" + args[0] + "&c\" not found!"));
					// Reached both for unknown names and for offline players with no chat mute,
					// which get the same message.
					return true;
				}
			}

		} else {
			// Tell sender that the command usage is incorrect
			sender.sendMessage(plugin.cc("&cIncorrect usage: &6/chatmute <player>"));
			// Returning false makes Bukkit print the command's usage text after this line.
			return false;
		}
	}
}
