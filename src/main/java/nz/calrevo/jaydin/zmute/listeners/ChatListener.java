/*
 * Stops chat from chat-muted players: the message is cancelled and the sender gets the chat-muted
 * notice. If the plugin's chat broadcast setting is on, the text is passed to mute spies, prefixed
 * with the sender's name.
 */
package nz.calrevo.jaydin.zmute.listeners;

import nz.calrevo.jaydin.zmute.Constants;
import nz.calrevo.jaydin.zmute.Main;
import nz.calrevo.jaydin.zmute.MuteType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
	Main plugin;
	
	public ChatListener(Main p) {
		plugin = p;
	}
	@EventHandler
	public void onChatMessage(AsyncPlayerChatEvent event) {
		Player p = event.getPlayer();
		if(plugin.isChatMuted(p)) {
			event.setCancelled(true);
			p.sendMessage(plugin.cc(Constants.MSGCHATMUTED));
			if(plugin.getBroadcast(MuteType.CHATMUTED)){
				plugin.broadcastToMutespy(MuteType.CHATMUTED, ("<" + p.getName() + ">&3 " + event.getMessage()));
			}
		}// end if
	}// end onChatMessage
}// end ChatListener
