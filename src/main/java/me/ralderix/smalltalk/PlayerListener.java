/*
 * Answers chat for players who are talking to a configurable bot, and optionally announces one
 * fixed player name on join. The chat handler only acts for players listed in the plugin's
 * smalltalking set who hold smalltalk.chat. It runs the lowercased message through keyword tests
 * in order and replies through bot, which cancels the chat. Three name lists carry state from one
 * message to the next, so that a follow-up message (a knock-knock name or a permission node)
 * reaches its own branch instead of the keyword tests. The config keys botname, botnamecolor and
 * playernamecolor are read again on every message.
 */
package me.ralderix.smalltalk;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;

import java.util.Vector;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener {
	
	public Main plugin;
	
	/**
	 * Holds names of players who said "knock knock" and still owe the name; knockknock2 holds
	 * those who owe the punchline. Vector's methods are synchronized, which matters because the
	 * chat handler is fed by async chat events.
	 */
	public Vector<String> knockknock1 = new Vector<>();
	public Vector<String> knockknock2 = new Vector<>();
	/**
	 * Names of players whose next message is taken as a permission node to check.
	 */
	public Vector<String> haspermission = new Vector<>();
	
	public PlayerListener(Main instance) {
		plugin = instance;
	}
	
	@EventHandler
	public boolean PlayerJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		// ChatColor.valueOf needs an exact constant name such as GOLD and throws
		// IllegalArgumentException on anything else.
		String bot = ChatColor.valueOf(plugin.getConfig().getString("botnamecolor"))
				+ plugin.getConfig().getString("botname") + ChatColor.WHITE + ": ";
		if (plugin.getConfig().getBoolean("devloginmsg")) {
			if (p.getName().equals("ExampleDev")) {
				Bukkit.broadcastMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "SmallTalk"
						+ ChatColor.WHITE + "] " + bot + "ExampleDev made SmallTalk!");
				return true;
			}
		}
		return true;
	}
	
	// Answers players who are currently talking to the bot.
	@SuppressWarnings("deprecation")
	@EventHandler
	public boolean ChatEvent(AsyncPlayerChatEvent e) {
		if (e.getPlayer() instanceof Player) {
			Player p = e.getPlayer();
			// The lowercased copy is only for matching. Replies that echo the player's text use
			// e.getMessage(), so its original case is kept.
			String msg = e.getMessage().toLowerCase();

			if ((plugin.smalltalking.contains(p.getName())) && (p.hasPermission("smalltalk.chat"))) {
				// A reply to a pending knock-knock or permission step matches no keyword.
				if (knockknock1.contains(p.getName()) || knockknock2.contains(p.getName()) || haspermission.contains(p.getName())) {
					// An empty message fails every contains and matches test, so control falls
					// through to the knock-knock and permission branches further down.
					msg = "";
				}
				// The tests below match the lowercased message, "hi", "sup" and "hey" only as whole
				// words. The first match wins, so "tell me a joke" is caught at the joke branch.
				if ((msg.contains("hello")) || (msg.matches(".*\\b(hi|sup|hey)\\b.*"))) {
					bot(e, p, "Hi," + p.getName() + "!");
					return true;
				}
				if ((msg.contains("how")) && (msg.contains("you"))) {
					bot(e, p, "I'm fine, how are you?");
					return true;
				}
				if ((msg.contains("what")) && (msg.contains("up"))) {
					bot(e, p, "Not much, you?");
					return true;
				}
				if ((msg.contains("tell")) && (msg.contains("joke"))) {
					bot(e, p, "Two Creepers walk into a bar... I forget the rest.");
					return true;
				}
				if (((msg.contains("your")) && (msg.contains("name")))) {
					bot(e, p, "My name is " + plugin.getConfig().getString("botname") + ChatColor.WHITE + ".");
					return true;
				}
				if (msg.contains("marry")) {
					bot(e, p, "Sorry, but I'm already taken.");
					return true;
				}
				if (((msg.contains("thank")) && (msg.contains("you"))) || (msg.contains("thanks"))) {
					bot(e, p, "You're welcome! I'm only doing my job.");
					return true;
				}
				if ((msg.contains("tell")) || (msg.contains("story"))) {
					bot(e, p, "Once upon a time, there was an awesome person named " + plugin.getConfig().getString("botname") + ".");
					return true;
				}
				if (msg.contains("knock knock")) {
					bot(e, p, "Who's there?");
					knockknock1.add(p.getName());
					return true;
				}
				// The second knock-knock step. For example, "Boo" gets the reply "Boo who?", and
				// the player's name moves from the first list to the second.
				if (knockknock1.contains(p.getName())) {
					bot(e, p, e.getMessage() + " who?");
					knockknock2.add(p.getName());
					knockknock1.remove(p.getName());
					return true;
				}
				if (knockknock2.contains(p.getName())) {
					bot(e, p, "I don't get it.");
					knockknock2.remove(p.getName());
					return true;
				}
				// && binds tighter than ||, so this is (much and xp) or (what and level).
				if ((msg.contains("much")) && (msg.contains("xp")) || 
						(msg.contains("what")) && (msg.contains("level"))) {
					bot(e, p, "Your current level is " + p.getLevel() + ".");
					return true;
				}
				// contains("i") matches the letter i anywhere, so almost any message containing
				// "where" lands here.
				if (msg.contains("where") && msg.contains("i")) {
					bot(e, p, "You are in the world " + p.getWorld().getName() + ", at the location:");
					p.sendMessage("X " + p.getLocation().getX());
					p.sendMessage("Y " + p.getLocation().getY());
					p.sendMessage("Z " + p.getLocation().getZ());
					return true;
				}
				if ((msg.contains("fly")) && ((msg.contains("can")) || (msg.contains("may")))) {
					if (p.getAllowFlight()) {
						bot(e, p, "You can fly!");
						return true;
					}
					else {
						bot(e, p, "You can't fly.");
						return true;
					}
				}
				if ((msg.contains("what")) && ((msg.contains("gamemode")) || 
						((msg.contains("game")) && (msg.contains("mode"))))) {
					bot(e, p, "you are in " + p.getGameMode().name().toLowerCase() + " mode.");
					return true;
				}
				// As with the level test, this reads as (much and money) or balance.
				if ((msg.contains("much")) && (msg.contains("money")) || (msg.contains("balance"))) {
					if (!plugin.getServer().getPluginManager().isPluginEnabled("Vault")) {
						bot(e, p, "Since you don't have Vault installed, I can't check your currency.");
						return true;
					}
					else if ((Main.econ.currencyNameSingular() == null) || (Main.econ.currencyNamePlural() == null)) {
						bot(e, p, "You currently have $" + Main.econ.getBalance(p.getName()) + ".");
						return true;
					}
					else if (Main.econ.getBalance(p.getName()) == 1.0) {
						bot(e, p, "You currently have " + Main.econ.getBalance(p.getName()) + " " + Main.econ.currencyNameSingular() + ".");
								return true;
					}
					else if (Main.econ.getBalance(p.getName()) != 1.0) {
						bot(e, p, "You currently have " + Main.econ.getBalance(p.getName()) + " " + Main.econ.currencyNamePlural() + ".");
						return true;
					}
				}
				if ((msg.contains("have")) && (msg.contains("permission"))) {
					bot(e, p,"Please state the permission node one more time, and I'll check if you have it.");
					haspermission.add(p.getName());
					return true;
				}
				// The raw message, not the lowercased one, is used as the node. Vault's permission
				// service is asked when Vault is enabled, and Bukkit's hasPermission otherwise.
				// Either answer removes the player from the pending list.
				if (haspermission.contains(p.getName())) {
					if (plugin.getServer().getPluginManager().isPluginEnabled("Vault")) {
						if (Main.perms.has(p, e.getMessage())) {
							bot(e, p, "You have the permission " + e.getMessage() + "!");
							haspermission.remove(p.getName());
							return true;
						}
						if (!Main.perms.has(p, e.getMessage())) {
							bot(e, p, "You don't have the permission " + e.getMessage() + ".");
							haspermission.remove(p.getName());
							return true;
						}
					}
					else {
						if (p.hasPermission(e.getMessage())) {
							bot(e, p, "You have the permission " + e.getMessage() + "!");
							haspermission.remove(p.getName());
							return true;
						}
						if (!p.hasPermission(e.getMessage())) {
							bot(e, p, "You don't have the permission " + e.getMessage() + ".");
							haspermission.remove(p.getName());
							return true;
						}
					}
				}
				if ((msg.contains("what")) && (msg.contains("faction"))) {
					if (plugin.getServer().getPluginManager().isPluginEnabled("Factions")) {
						// The Factions player is looked up by name; this branch runs only when the
						// Factions plugin is enabled.
						FPlayer fp = FPlayers.i.get(p.getName());
						if (fp.hasFaction()) {
							bot(e, p, "You are in the Faction " + fp.getFaction().getTag()+ ".");
							return true;
						}
						else if (!fp.hasFaction())  {
							bot(e, p, "You aren't in a Faction!");
							return true;
						}
					} else {
						bot(e, p, "You don't have Factions installed!");
						return true;
					}
				}
				if (msg.contains("power")) {
					// Looks up the Factions player by name and reports its power value.
					FPlayer fp = FPlayers.i.get(p.getName());
					bot(e, p, "You have " + fp.getPower() + " power.");
					return true;
				}
				else {
					// Any message from a talking player that matches nothing ends here, so that
					// player's chat never reaches other players.
					bot(e, p, "Sorry, but I don't understand '" + e.getMessage() + "'");
					return true;
				}
			}
		}
			// Players who are not talking to the bot, or lack smalltalk.chat, fall through with
			// their chat left as it was.
			return true;
	}
	
	// Method to run chat for the bot
	public void bot(AsyncPlayerChatEvent e, Player p, String msg) { 
		// Cancelling stops the normal broadcast. The player then sees their own line and the
		// reply, and no one else sees either.
		e.setCancelled(true);
		p.sendMessage(ChatColor.valueOf(plugin.getConfig().getString("playernamecolor"))
				+ p.getName() + ChatColor.WHITE + ": " + e.getMessage());
		p.sendMessage(ChatColor.valueOf(plugin.getConfig().getString("botnamecolor")) 
				+ plugin.getConfig().getString("botname") + ChatColor.WHITE + ": " + msg);
	}
}
