// Stand-in for Vault's API.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public interface Permission {
	default boolean has(Player player, String permission) {
		return player.hasPermission(permission);
	}
}
