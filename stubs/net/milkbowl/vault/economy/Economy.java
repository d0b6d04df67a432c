// Stand-in for Vault's API.
package net.milkbowl.vault.economy;

public interface Economy {
	String currencyNameSingular();

	String currencyNamePlural();

	double getBalance(String playerName);
}
