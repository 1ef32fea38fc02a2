/*
 * Blocks a chat-muted player's commands named in the muted-commands config list, so they cannot
 * talk through them, and passes the whole command line to MuteSpy when chat broadcasts are on.
 */
package nz.calrevo.jaydin.zmute.listeners;

import java.util.List;

import nz.calrevo.jaydin.zmute.Constants;
import nz.calrevo.jaydin.zmute.Main;
import nz.calrevo.jaydin.zmute.MuteType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandListener implements Listener {
	Main plugin;
	
	public CommandListener(Main p) {
		plugin = p;
	}
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent event) {
		Player p = event.getPlayer();
		//the command name is the first word without its /, case ignored
		String command = event.getMessage().split(" ")[0].substring(1);
		List<String> muted = plugin.getConfig().getStringList("muted-commands");
		// Names match ignoring case, so "/MSG" is caught like "/msg"; an unmuted player, or a
		// command not on the list, passes untouched.
		if(plugin.isChatMuted(p) && muted.stream().anyMatch(command::equalsIgnoreCase)) {
			event.setCancelled(true);
			p.sendMessage(plugin.cc(Constants.MSGCHATMUTED));
			if(plugin.getBroadcast(MuteType.CHATMUTED)){
				plugin.broadcastToMutespy(MuteType.CHATMUTED, ("<" + p.getName() + ">&3 " + event.getMessage()));
			}
		}// end if
	}// end onCommand
}// end CommandListener
