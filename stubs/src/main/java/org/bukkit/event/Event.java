/*
 * Stand-in for Bukkit's Event, Cancellable and PlayerEvent in one: every event of the stand-in
 * server has the player who caused it and can be cancelled.
 */
package org.bukkit.event;

import org.bukkit.entity.Player;

public abstract class Event {
	private final Player player;
	private boolean cancelled;

	protected Event(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
