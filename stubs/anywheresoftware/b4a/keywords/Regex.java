// Stand-in for the B4A runtime's Regex (anywheresoftware.b4a.keywords): own code written from its callers.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

/** Regular expressions (java.util.regex). */
public class Regex {
	public static String[] Split(String pattern, String text) {
		return Pattern.compile(pattern).split(text);
	}
}
