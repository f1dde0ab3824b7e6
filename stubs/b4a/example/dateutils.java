// Stand-in for the DateUtils code module (b4a.example.dateutils): own code written from its callers.
package b4a.example;

import java.util.Calendar;

import anywheresoftware.b4a.BA;

/** Date helpers (a static code module). */
public class dateutils {
	public static String _process_globals() throws Exception {
		return "";
	}

	/** Ticks of the given local date and time; out-of-range parts roll over (minute -45, hour 24...). */
	public static long _setdateandtime(BA ba, int year, int month, int day, int hour, int minute, int second)
			throws Exception {
		Calendar c = Calendar.getInstance();
		c.setLenient(true);
		c.clear();
		c.set(year, month - 1, day, hour, minute, second);
		return c.getTimeInMillis();
	}
}
