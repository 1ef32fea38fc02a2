/*
 * Blocks a block-muted player from breaking, placing or right-click interacting with blocks. Each
 * handler asks the plugin whether the player is block muted, cancels the event, sends the shared
 * block-muted message, and may report the attempt with the block's coordinates to mute spies.
 * Break and place reports depend on the "broadcast-blocks" config flag, while interact reports use
 * the plugin's per-type broadcast setting.
 */
package nz.calrevo.jaydin.zmute.listeners;

import nz.calrevo.jaydin.zmute.Constants;
import nz.calrevo.jaydin.zmute.Main;
import nz.calrevo.jaydin.zmute.MuteType;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class BlockMuteListener implements Listener {
	Main plugin;
	
	public BlockMuteListener(Main p) {
		plugin = p;
	}
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Player p = event.getPlayer();
		if(plugin.isBlockMuted(p)) {
			Block b = event.getBlock();
			event.setCancelled(true);
			p.sendMessage(plugin.cc(Constants.MSGBLOCKMUTED));
			if(plugin.getConfig().getBoolean("broadcast-blocks")){
				plugin.broadcastToMutespy(MuteType.BLOCKMUTED, ("&c" + p.getName() + " attempted to break block at " + 
				b.getX() + ", " + b.getY() + ", " + b.getZ()));
			}
		}
	}// end onBlockBreak
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		Player p = event.getPlayer();
		if(plugin.isBlockMuted(p)) {
			Block b = event.getBlock();
			event.setCancelled(true);
			p.sendMessage(plugin.cc(Constants.MSGBLOCKMUTED));
			if(plugin.getConfig().getBoolean("broadcast-blocks")){
				plugin.broadcastToMutespy(MuteType.BLOCKMUTED, ("&c" + p.getName() + " attempted to place block at " + 
				b.getX() + ", " + b.getY() + ", " + b.getZ()));
			}
		}
	}// end onBlockPlace
	@EventHandler
	public void onBlockInteract(PlayerInteractEvent event) {
		// Only right clicks on a block are checked, so left clicks and clicks in the air pass
		// through. This also means getClickedBlock returns a block for the coordinate report
		// below.
		if(event.getAction() == Action.RIGHT_CLICK_BLOCK){
			Player p = event.getPlayer();
			if(plugin.isBlockMuted(p)){
				Block b = event.getClickedBlock();
				event.setCancelled(true);
				p.sendMessage(plugin.cc(Constants.MSGBLOCKMUTED));
				if(plugin.getBroadcast(MuteType.BLOCKMUTED)){
					plugin.broadcastToMutespy(MuteType.BLOCKMUTED, ("&c" + p.getName() + " attempted to interact with block at "
					+ b.getX() + ", " + b.getY() + ", " + b.getZ() ));
				}
			}
		}
	}// end onBlockInteract
}// end BlockMuteListener
