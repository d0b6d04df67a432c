// Stand-in for the Factions plug-in.
package com.massivecraft.factions;

public record Faction(String getTag) {
}
