/*
 * Maps a period code to the epoch milliseconds one week, month or year before the current time.
 */
package sk.telnonix.fog.utils;

import java.time.ZoneId;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class TimeUtils {

	public static long getActTimeFrom_keep_message_space_for_strings_val(String val) {
		ZoneId defaultZoneId = ZoneId.systemDefault(); // Get the default time zone
		// Codes are case-sensitive; any other code gives -1, and null throws NullPointerException.
		switch (val) {
		case "w":
			Date weekAgo = DateUtils.addWeeks( new Date(), -1);
			return weekAgo.getTime();
		case "m":
			Date monthAgo = DateUtils.addMonths( new Date(), -1);
			return monthAgo.getTime();
		case "y":
			Date yearAgo = DateUtils.addYears( new Date(), -1);
			return yearAgo.getTime();
		
		}
		return -1L;
	}
}
