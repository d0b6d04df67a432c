/*
 * Enables the plugin and toggles which players are talking to the bot. onEnable loads the config,
 * registers a PlayerListener given this plugin, and fetches Vault's economy and permission
 * services only when Vault is enabled. /smalltalk removes the player's name from smalltalking if
 * it is there, or else adds it.
 */
package me.ralderix.smalltalk;

import java.util.Vector;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * These are static and only ever assigned, so without Vault they keep null or a value set by
	 * an earlier enable.
	 */
	public static Economy econ;
	public static Permission perms;
	
	/**
	 * Each name appears at most once, because it is added only after remove found none.
	 */
	public Vector<String> smalltalking = new Vector<>();
	
	@Override
	public void onEnable() {
		saveDefaultConfig();
		getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
		if (getServer().getPluginManager().isPluginEnabled("Vault")) {
			econ = getServer().getServicesManager().load(Economy.class);
			perms = getServer().getServicesManager().load(Permission.class);
		}
	}
	
	// /smalltalk starts or stops the player's talk with the bot.
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player p)) {
			sender.sendMessage("Only players can talk to the bot.");
		}
		else if (smalltalking.remove(p.getName())) {
			sender.sendMessage("You stopped talking to " + getConfig().getString("botname") + ".");
		}
		else {
			smalltalking.add(p.getName());
			sender.sendMessage("You are now talking to " + getConfig().getString("botname") + ".");
		}
		return true;
	}
}
