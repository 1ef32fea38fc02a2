/*
 * Holds the permission node strings the commands check and three mute messages. The messages are
 * read from the ZMute plugin's configuration when this class is first loaded, so the plugin must
 * be registered by then, and the values stay fixed afterwards.
 */
package nz.calrevo.jaydin.zmute;

import org.bukkit.Bukkit;

public class Constants {

	// Permission Nodes
	public static final String PERMCHATMUTE = "zmute.chatmute";
	public static final String PERMBLOCKMUTE = "zmute.blockmute";
	public static final String PERMMOVEMUTE = "zmute.movemute";
	public static final String PERMMUTED = "zmute.muted";
	public static final String PERMADMIN = "zmute.admin";
	public static final String PERMMUTESPY = "zmute.mutespy";

	// Messages loaded from configuration
	public static final String MSGCHATMUTED = Bukkit.getPluginManager().getPlugin("ZMute").getConfig()
			.getString("messages.chatmuted");
	public static final String MSGBLOCKMUTED = Bukkit.getPluginManager().getPlugin("ZMute").getConfig()
			.getString("messages.blockmuted");
	public static final String MSGMOVEMUTED = Bukkit.getPluginManager().getPlugin("ZMute").getConfig()
			.getString("messages.movementmuted");

}
