// Bukkit 1.7.2 stand-in
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	final File file;
	final Map<String, Object> defaults = new HashMap<>();
	Map<String, Object> values = new HashMap<>();
	public FileConfiguration(File file) throws IOException {
		this.file = file;
		if(file.exists()) {
			values = new Yaml().load(new FileReader(file));
		}
	}
	public FileConfiguration options() { return this; }
	public void addDefault(String path, Object value) { defaults.put(path, value); }
	public void set(String path, Object value) { values.put(path, value); }
	/**
	 * Unlike Bukkit, this ignores defaults unless copyDefaults(true) ran first.
	 */
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(values.get(path)); }
	public void copyDefaults(boolean value) {
		if(value) {
			defaults.forEach(values::putIfAbsent);
		}
	}
	public void save() {
		file.getParentFile().mkdirs();
		try(Writer out = new FileWriter(file)) {
			new Yaml().dump(values, out);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
