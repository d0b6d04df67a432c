// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Server server;
	private Path file;
	private FileConfiguration config;

	public void init(Server server, String name) {
		this.server = server;
		file = Path.of("plugins", name, "config.yml");
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	public void saveDefaultConfig() {
		try {
			if (Files.notExists(file)) {
				Files.createDirectories(file.getParent());
				Files.copy(getClass().getResourceAsStream("/config.yml"), file);
			}
			config = new FileConfiguration(new Yaml().load(Files.readString(file)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Null until saveDefaultConfig runs; Bukkit's getConfig loads the file itself on first call.
	 */
	public FileConfiguration getConfig() {
		return config;
	}
}
