/*
 * Stand-in for Bukkit's Action: only the right-click on a block that the console can type.
 */
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
