// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Has no isCancelled, unlike Bukkit; cancelling writes to the array the server checks after
 * dispatch.
 */
public record AsyncPlayerChatEvent(Player getPlayer, String getMessage, boolean[] cancelled) implements Event {
	public void setCancelled(boolean cancel) {
		cancelled[0] = cancel;
	}
}
