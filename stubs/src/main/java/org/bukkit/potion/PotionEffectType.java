/*
 * Stand-in for Bukkit's PotionEffectType: only the type that ZMute uses.
 */
package org.bukkit.potion;

public enum PotionEffectType {
	JUMP
}
