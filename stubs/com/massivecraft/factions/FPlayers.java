// Stand-in for the Factions plug-in.
package com.massivecraft.factions;

import java.util.Map;

public record FPlayers(Map<String, Map<String, Object>> players) {
	/**
	 * Starts null here, unlike Factions, which initializes it.
	 */
	public static FPlayers i;

	public FPlayer get(String name) {
		Map<String, Object> player = players.getOrDefault(name, Map.of());
		Object tag = player.get("faction");
		return new FPlayer(tag == null ? null : new Faction((String) tag), ((Number) player.getOrDefault("power", 0)).doubleValue());
	}
}
