/*
 * Stand-in for the usage-statistics client that Main starts: no statistics service can be reached
 * here, so it sends nothing.
 */
package nz.calrevo.jaydin.zmute;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) {
	}
}
