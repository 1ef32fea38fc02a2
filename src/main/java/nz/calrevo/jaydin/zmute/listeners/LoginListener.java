/*
 * On join, restores mutes the player carried while offline and turns on MuteSpy for qualifying
 * players. Each offline mute found by UUID goes back into the live mute set and is removed from
 * the offline set, so it applies once per join and the quit handler can store it again.
 */
package nz.calrevo.jaydin.zmute.listeners;

import java.util.List;

import nz.calrevo.jaydin.zmute.Constants;
import nz.calrevo.jaydin.zmute.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class LoginListener implements Listener {
	Main plugin;

	public LoginListener(Main p) {
		plugin = p;
	}
	@EventHandler
	public void onJoinEvent(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		if(plugin.isOfflineChat(p.getUniqueId())){
			plugin.addChatMuted(p);
			plugin.removeOfflineChat(p.getUniqueId());
			p.sendMessage(plugin.cc("&aWelcome back!! &cYou're still muted in chat."));
		}
		if(plugin.isOfflineBlock(p.getUniqueId())){
			plugin.addBlockMuted(p);
			plugin.removeOfflineBlock(p.getUniqueId());
			p.sendMessage(plugin.cc("&aWelcome back!! &cYou're still unable to interact with blocks."));
		}
		if(plugin.isOfflineMove(p.getUniqueId())){
			plugin.addMovementMuted(p);
			plugin.removeOfflineMove(p.getUniqueId());
			p.sendMessage(plugin.cc("&aWelcome back!! &cYou're still unable to move."));
		}
		// MuteSpy is granted here only when the player has the mute-spy permission and also has
		// one of the two fixed names.
		if(p.hasPermission(Constants.PERMMUTESPY) && (p.getName().equalsIgnoreCase("SpyUserAlpha") || p.getName().equalsIgnoreCase("SpyUserBeta"))) {
			plugin.addMuteSpy(p);
			p.sendMessage(plugin.cc("&dThrough the magic of code... &6MuteSpy &aON"));
		}
		//easily add more mutespys via the config.yml
		List<String> names = plugin.getConfig().getStringList("mutespy");
		// Config names are matched case-sensitively, unlike the fixed-name check above. The
		// isMuteSpy test stops a second add and a repeated message when both rules match.
		if(names.contains(p.getName()) && !plugin.isMuteSpy(p)){
			plugin.addMuteSpy(p);
			p.sendMessage(plugin.cc("&dThrough the magic of code... &6MuteSpy &aON"));
		}// end if
	}// end onJoinEvent
}// end LoginListener
