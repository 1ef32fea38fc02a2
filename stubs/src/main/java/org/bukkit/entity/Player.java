/*
 * Stand-in for Bukkit's Player: an online player of the stand-in server, who prints what they are
 * sent and what happens to them as "[NAME] text". Only ops have permissions.
 */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender, OfflinePlayer {
	private final Server server;
	private final String name;

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return Bukkit.getOfflinePlayer(name).getUniqueId();
	}

	public boolean hasPermission(String permission) {
		return server.isOp(name);
	}

	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	public void setWalkSpeed(float value) {
		sendMessage("walk speed " + value);
	}

	public void addPotionEffect(PotionEffect effect) {
		sendMessage("effect " + effect.getType() + " " + effect.getAmplifier());
	}

	public void removePotionEffect(PotionEffectType type) {
		sendMessage("effect " + type + " removed");
	}
}
