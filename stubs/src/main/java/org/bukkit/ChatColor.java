/*
 * Stand-in for Bukkit's ChatColor: only the translation of alternate colour codes.
 */
package org.bukkit;

import java.util.regex.Pattern;

public class ChatColor {
	// "&a" becomes the section sign and "a" for each colour (0-9, a-f) and format (k-o, r) code, case ignored
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll("(?i)" + Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])",
				"\u00A7$1");
	}
}
