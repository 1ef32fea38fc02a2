/*
 * Owns all mute state as in-memory lists: online players under chat, block and movement mutes,
 * players receiving mutespy reports, and UUIDs of offline mutes. onEnable loads the config and
 * broadcast flags, then passes this instance to each command executor and listener, which read and
 * change the lists through the add, is, remove and get methods. A movement mute also alters the
 * player itself, so onDisable undoes it for every frozen player.
 */
package nz.calrevo.jaydin.zmute;

import java.util.ArrayList;
import java.util.UUID;
import java.util.logging.Level;

import nz.calrevo.jaydin.zmute.commands.CommandBlockmute;
import nz.calrevo.jaydin.zmute.commands.CommandChatmute;
import nz.calrevo.jaydin.zmute.commands.CommandMovementmute;
import nz.calrevo.jaydin.zmute.commands.CommandMuted;
import nz.calrevo.jaydin.zmute.commands.CommandMutespy;
import nz.calrevo.jaydin.zmute.listeners.BlockMuteListener;
import nz.calrevo.jaydin.zmute.listeners.ChatListener;
import nz.calrevo.jaydin.zmute.listeners.CommandListener;
import nz.calrevo.jaydin.zmute.listeners.LoginListener;
import nz.calrevo.jaydin.zmute.listeners.MovementMuteListener;
import nz.calrevo.jaydin.zmute.listeners.logoutListener;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin {

	// Define all mutelists
	ArrayList<Player> chatmuted = new ArrayList<Player>();
	ArrayList<Player> blockmuted = new ArrayList<Player>();
	ArrayList<Player> movementmuted = new ArrayList<Player>();

	ArrayList<Player> mutespy = new ArrayList<Player>();

	/**
	 * Offline mutes are keyed by UUID, since no Player object exists while someone is offline; the
	 * command classes only remove from these lists.
	 */
	ArrayList<UUID> offlinechat = new ArrayList<UUID>();
	ArrayList<UUID> offlineblock = new ArrayList<UUID>();
	ArrayList<UUID> offlinemove = new ArrayList<UUID>();

	FileConfiguration config;

	/**
	 * Set to this by initialiseClasses and cleared in onDisable; broadcastToMutespy goes through
	 * it, so it needs initialiseClasses to have run.
	 */
	Main plugin;

	/**
	 * Filled from broadcast-chat, broadcast-blocks and broadcast-movement and read by
	 * getBroadcast; a missing key reads as false.
	 */
	boolean chat = false;
	boolean block = false;
	boolean movement = false;

	public void onEnable() {
		// Config loads first so the flags exist before commands and listeners are registered;
		// initialiseClasses runs after them, so plugin and config are still null while
		// registration happens.
		loadConfiguration();

		registerCommands();
		registerListeners();

		initialiseClasses();

		new Metrics(this);

		log("ZMute loaded successfully");
	}

	// General initializations for classes
	public void initialiseClasses() {
		plugin = this;
		config = getConfig();

		log("Classes initialised...");
	}

	// Register all command executors
	public void registerCommands() {
		getServer().getPluginCommand("chatmute").setExecutor(new CommandChatmute(this));
		getServer().getPluginCommand("blockmute").setExecutor(new CommandBlockmute(this));
		getServer().getPluginCommand("movementmute").setExecutor(new CommandMovementmute(this));
		getServer().getPluginCommand("muted").setExecutor(new CommandMuted(this));
		getServer().getPluginCommand("mutespy").setExecutor(new CommandMutespy(this));

		log("Commands loaded...");
	}

	// Load configuration
	public void loadConfiguration() {
		// saveDefaultConfig writes the bundled config.yml only when no file exists; copyDefaults
		// with saveConfig then adds keys the file lacks without overwriting values already set.
		saveDefaultConfig();
		getConfig().options().copyDefaults(true);
		saveConfig();

		chat = getConfig().getBoolean("broadcast-chat");
		block = getConfig().getBoolean("broadcast-blocks");
		movement = getConfig().getBoolean("broadcast-movement");

		log("Configuration file loaded...");
	}

	// Register all listeners
	public void registerListeners() {
		getServer().getPluginManager().registerEvents(new ChatListener(this), this);
		getServer().getPluginManager().registerEvents(new logoutListener(this), this);
		getServer().getPluginManager().registerEvents(new LoginListener(this), this);
		getServer().getPluginManager().registerEvents(new BlockMuteListener(this), this);
		getServer().getPluginManager().registerEvents(new MovementMuteListener(this), this);
		getServer().getPluginManager().registerEvents(new CommandListener(this), this);

		log("Listeners Registered...");
	}

	public void onDisable() {
		// The loop below walks a copy because removeMovementMuted removes from movementmuted;
		// removing during a for-each over the live list would throw
		// ConcurrentModificationException.
		log("ZMute shutting down...");
		// The mute lists are lost with the plugin, so frozen players get their movement back.
		for (Player p : new ArrayList<Player>(movementmuted))
			removeMovementMuted(p);
		plugin = null;
		getServer().getPluginManager().disablePlugin(this);
	}

	public void log(String msg) {
		getLogger().log(Level.INFO, msg);
	}

	/**
	 * Appends without a duplicate check; the command classes test isChatMuted first, so a toggle
	 * adds a player once.
	 */
	public void addChatMuted(Player p) {
		chatmuted.add(p);
	}

	public void addBlockMuted(Player p) {
		blockmuted.add(p);
	}

	/**
	 * Freezes by setting walk speed to zero plus a JUMP effect at amplifier 128 lasting
	 * Integer.MAX_VALUE ticks; removeMovementMuted reverses both.
	 */
	public void addMovementMuted(Player p) {
		p.setWalkSpeed(0F);
		p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 128));
		movementmuted.add(p);
	}

	public void addMuteSpy(Player p) {
		mutespy.add(p);
	}

	public void addOfflineChat(Player p) {
		offlinechat.add(p.getUniqueId());
	}

	public void addOfflineBlock(Player p) {
		offlineblock.add(p.getUniqueId());
	}

	public void addOfflineMove(Player p) {
		offlinemove.add(p.getUniqueId());
	}

	public boolean isChatMuted(Player p) {
		if (chatmuted.contains(p)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isBlockMuted(Player p) {
		if (blockmuted.contains(p)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isMovementMuted(Player p) {
		if (movementmuted.contains(p)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isMuteSpy(Player p) {
		if (mutespy.contains(p)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isOfflineChat(UUID uuid) {
		if (offlinechat.contains(uuid)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isOfflineBlock(UUID uuid) {
		if (offlineblock.contains(uuid)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isOfflineMove(UUID uuid) {
		if (offlinemove.contains(uuid)) {
			return true;
		} else {
			return false;
		}
	}

	public void removeChatMuted(Player p) {
		chatmuted.remove(p);
	}

	public void removeBlockMuted(Player p) {
		blockmuted.remove(p);
	}

	/**
	 * Sets walk speed to 0.2 and clears any JUMP effect on the player, whatever added it; remove
	 * drops only the first matching entry.
	 */
	public void removeMovementMuted(Player p) {
		p.setWalkSpeed(0.2F);
		p.removePotionEffect(PotionEffectType.JUMP);
		movementmuted.remove(p);
	}

	public void removeMuteSpy(Player p) {
		mutespy.remove(p);
	}

	public void removeOfflineChat(UUID uuid) {
		offlinechat.remove(uuid);
	}

	public void removeOfflineBlock(UUID uuid) {
		offlineblock.remove(uuid);
	}

	public void removeOfflineMove(UUID uuid) {
		offlinemove.remove(uuid);
	}

	/**
	 * Returns the live list, not a copy; CommandMuted iterates it directly.
	 */
	public ArrayList<Player> getChatMuted() {
		return chatmuted;
	}

	public ArrayList<Player> getBlockMuted() {
		return blockmuted;
	}

	public ArrayList<Player> getMovementMuted() {
		return movementmuted;
	}

	public ArrayList<Player> getMuteSpy() {
		return mutespy;
	}

	/**
	 * Translates '&' colour codes, so "&aOK" prints OK in green; text without codes is unchanged.
	 */
	public String cc(String msg) {
		return ChatColor.translateAlternateColorCodes('&', msg);
	}

	/**
	 * Reaches every mutespy player regardless of getBroadcast; type CHATMUTED with "&cX muted Y"
	 * arrives as "&7[CHATMUTED] &cX muted Y" after colour translation.
	 */
	public void broadcastToMutespy(MuteType type, String msg) {
		for (Player p : mutespy)
			p.sendMessage(plugin.cc("&7[" + type + "] " + msg));
	}

	// Broadcast configuration
	public boolean getBroadcast(MuteType type) {
		// Maps each mute type to its config flag; any constant without a case returns false.
		switch (type) {
		case CHATMUTED:
			return chat;
		case BLOCKMUTED:
			return block;
		case MOVEMENTMUTED:
			return movement;
		default:
			return false;
		}
	}
}
