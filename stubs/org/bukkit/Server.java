// Stand-in for the Minecraft server and Vault: a console server.
package org.bukkit;

import com.massivecraft.factions.FPlayers;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.*;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager, ServicesManager, Economy, Permission {
	private final List<Listener> listeners = new ArrayList<>();
	private List<String> enabled;
	private Map<String, String> currency;
	private Map<String, Map<String, Object>> players;

	public PluginManager getPluginManager() {
		return this;
	}

	public ServicesManager getServicesManager() {
		return this;
	}

	public boolean isPluginEnabled(String name) {
		return enabled.contains(name);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Returns this server for any service, so Vault lookups never give null, whereas Bukkit
	 * returns null when no provider is registered.
	 */
	public <T> T load(Class<T> service) {
		return service.cast(this);
	}

	public String currencyNameSingular() {
		return currency.get("singular");
	}

	public String currencyNamePlural() {
		return currency.get("plural");
	}

	public double getBalance(String name) {
		return ((Number) players.get(name).getOrDefault("balance", 0)).doubleValue();
	}

	private void call(Event event) throws ReflectiveOperationException {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Calls every annotated method whose first parameter fits, ignoring Bukkit's
				// priorities and ignoreCancelled.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void main(String[] args) throws Exception {
		Map<String, Object> world = new Yaml().load(new FileInputStream(args.length > 0 ? args[0] : "stubs/world.yml"));
		Server server = new Server();
		server.enabled = (List) world.get("plugins");
		server.currency = (Map) world.getOrDefault("currency", Map.of());
		server.players = new HashMap<>((Map) world.get("players"));
		FPlayers.i = new FPlayers(server.players);

		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, (String) description.get("name"));
		plugin.onEnable();

		Map<String, CommandSender> online = new HashMap<>();
		online.put("console", message -> System.out.println("[to console] " + message));
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			String[] said = in.nextLine().split(": ", 2);
			CommandSender sender = online.get(said[0]);
			if (said[0].startsWith("join ")) {
				String name = said[0].substring(5);
				Player player = new Player(name, server.players.computeIfAbsent(name, key -> Map.of()));
				online.put(name, player);
				server.call(new PlayerJoinEvent(player));
			} else if (sender == null || said.length < 2) {
				System.out.println("Type: join NAME, NAME: TEXT or console: /COMMAND");
			} else if (said[1].startsWith("/")) {
				String[] words = said[1].substring(1).split(" ");
				if (((Map) description.get("commands")).containsKey(words[0])) {
					// The result is ignored, while Bukkit shows the command's usage when onCommand
					// returns false.
					plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
				} else {
					sender.sendMessage("Unknown command.");
				}
			} else if (sender instanceof Player player) {
				boolean[] cancelled = {false};
				// Fired on the console thread, unlike Bukkit, which usually fires this event
				// asynchronously.
				server.call(new AsyncPlayerChatEvent(player, said[1], cancelled));
				if (!cancelled[0]) {
					Bukkit.broadcastMessage("<" + said[0] + "> " + said[1]);
				}
			}
		}
	}
}
