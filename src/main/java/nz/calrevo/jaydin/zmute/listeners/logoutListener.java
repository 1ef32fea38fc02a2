/*
 * On quit, moves each live mute the player holds into the matching offline store, where the join
 * handler can reapply it, and logs each transfer. MuteSpy is removed rather than stored, so it
 * comes back only if the join rules grant it again.
 */
package nz.calrevo.jaydin.zmute.listeners;

import nz.calrevo.jaydin.zmute.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class logoutListener implements Listener {
	Main plugin;
	
	public logoutListener(Main p) {
		plugin = p;
	}
	@EventHandler
	public void onLogout(PlayerQuitEvent event) {
		Player p = event.getPlayer();
		if(plugin.isChatMuted(p)){
			plugin.removeChatMuted(p);
			plugin.addOfflineChat(p);
			plugin.log(p.getName() + " has logged out chat muted.");
		}
		if(plugin.isBlockMuted(p)){
			plugin.removeBlockMuted(p);
			plugin.addOfflineBlock(p);
			plugin.log(p.getName() + " has logged out block muted.");
		}
		if(plugin.isMovementMuted(p)){
			plugin.removeMovementMuted(p);
			plugin.addOfflineMove(p);
			plugin.log(p.getName() + " has logged out movement muted.");
		}
		if(plugin.isMuteSpy(p)) {
			plugin.removeMuteSpy(p);
			plugin.log(p.getName() + " had MuteSpy on. Removing for security...");
		}
	}// end onLogout
}// end logoutListener
