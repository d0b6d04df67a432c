// Stand-in for the Factions plug-in.
package com.massivecraft.factions;

public record FPlayer(Faction getFaction, double getPower) {
	public boolean hasFaction() {
		return getFaction != null;
	}
}
