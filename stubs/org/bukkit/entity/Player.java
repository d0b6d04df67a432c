// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.List;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public record Player(String getName, Map<String, Object> data) implements CommandSender {
	public void sendMessage(String message) {
		System.out.println("[to " + getName + "] " + message);
	}

	public boolean hasPermission(String node) {
		// Only listed nodes count; Bukkit also grants permissions from defaults and operator
		// status.
		return ((List<?>) data.getOrDefault("permissions", List.of())).contains(node);
	}

	public int getLevel() {
		return (Integer) data.getOrDefault("level", 0);
	}

	public World getWorld() {
		return new World((String) data.getOrDefault("world", "world"));
	}

	public Location getLocation() {
		double[] at = ((List<?>) data.getOrDefault("location", List.of(0, 0, 0))).stream().mapToDouble(n -> ((Number) n).doubleValue()).toArray();
		return new Location(at[0], at[1], at[2]);
	}

	public boolean getAllowFlight() {
		return Boolean.TRUE.equals(data.get("fly"));
	}

	public GameMode getGameMode() {
		return GameMode.valueOf((String) data.getOrDefault("gamemode", "SURVIVAL"));
	}
}
