package stubs.server;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in backend server (not the real service): one plain simulated watch per bound IMEI. Its
 * readings (online state, battery, position, footprint, steps, fee SMS, service log, product
 * information) come from the editable data file stubs/watch-data.properties, read again on every
 * request: "IMEI.name" overrides "default.name".
 */
class SimulatedWatch {
	private final Path file;
	private final String imei;

	SimulatedWatch(Path file, String imei) {
		this.file = file;
		this.imei = imei;
	}

	String get(String name) {
		Properties p = new Properties();
		try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			p.load(r);
		} catch (IOException e) {
			BackendServer.log("!! cannot read " + file + ": " + e.getMessage());
		}
		String v = p.getProperty(imei + "." + name, p.getProperty("default." + name, ""));
		return v.trim();
	}

	int getInt(String name, int fallback) {
		try {
			return Integer.parseInt(get(name));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** The items of a ";"-separated value, each split at the first occurrence of sep (or whole). */
	List<String[]> list(String name, String sep) {
		List<String[]> out = new ArrayList<String[]>();
		for (String item : get(name).split(";")) {
			if (!item.trim().isEmpty()) {
				out.add(item.trim().split(sep, sep.equals(" ") ? 3 : 2));
			}
		}
		return out;
	}

	boolean online() {
		return get("online").equals("1");
	}

	/** {lat, lon}, or null when the file gives no usable position. */
	String[] position() {
		String[] p = get("position").split(",");
		return p.length == 2 ? new String[] {p[0].trim(), p[1].trim()} : null;
	}
}
