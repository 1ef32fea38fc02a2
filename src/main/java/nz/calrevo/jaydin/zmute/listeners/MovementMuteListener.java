/*
 * Freezes movement-muted players by cancelling every move event they raise. It may report the
 * attempt to mute spies and sends the frozen message each time, so a player who keeps trying to
 * move gets one message per event.
 */
package nz.calrevo.jaydin.zmute.listeners;

import nz.calrevo.jaydin.zmute.Constants;
import nz.calrevo.jaydin.zmute.Main;
import nz.calrevo.jaydin.zmute.MuteType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class MovementMuteListener implements Listener {
	Main plugin;
	
	public MovementMuteListener(Main p) {
		plugin = p;
	}
	@EventHandler
	public void onMoveEvent(PlayerMoveEvent event) {
		Player p = event.getPlayer();
		if(plugin.isMovementMuted(p)){
			event.setCancelled(true);
			if(plugin.getBroadcast(MuteType.MOVEMENTMUTED)){
				plugin.broadcastToMutespy(MuteType.MOVEMENTMUTED, ("&c" + p.getName() + " tried to move whilst frozen."));
			}
			p.sendMessage(plugin.cc(Constants.MSGMOVEMUTED));
		}
	}// end onMoveEvent
}// end MovementMuteListener
