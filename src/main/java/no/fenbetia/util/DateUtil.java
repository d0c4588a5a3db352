package no.fenbetia.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import no.fenbetia.asserts.Assert;

/**
 * Utility class for managing dates.
 * 
 */
public final class DateUtil {

	private DateUtil() {
	}

	/**
	 * Get the date (only) as a String of a given date.
	 * 
	 */
	public static String getDate(final Date date) {

		Assert.assertNotNull("date", date);

		// A new SimpleDateFormat is made per call because the class is not thread-safe. Formatting
		// uses the default time zone.
		DateFormat df = new SimpleDateFormat("yyyy.MM.dd");

		return df.format(date);
	}

	/**
	 * Get the time (only) as a String of a given date.
	 * 
	 */
	public static String getTime(final Date date) {

		Assert.assertNotNull("date", date);

		// Uses the 24-hour clock to the second, in the default time zone.
		DateFormat df = new SimpleDateFormat("HH:mm:ss");

		return df.format(date);
	}

	/**
	 * Get the date of months back.
	 * 
	 */
	public static Date getDateOfMonthsBack(final int monthsBack) {

		// Counts back from now. Calendar clamps the day, so one month back from the 31st lands on
		// the last day of the shorter month.
		Calendar c = new GregorianCalendar();
		c.add(Calendar.MONTH, -monthsBack);

		return new Date(c.getTimeInMillis());
	}

	/**
	 * @param daysBack
	 *            - The days value to subtract
	 * @param fromDate
	 *            - The date to subtract days from
	 * @return The date with the subtracted days
	 */
	public static Date getDateOfDaysBack(final int daysBack, final Date fromDate) {

		Assert.assertNotNull("fromDate", fromDate);

		Calendar c = new GregorianCalendar();
		c.setTime(fromDate);
		// A negative daysBack moves forward.
		c.add(Calendar.DAY_OF_MONTH, -daysBack);

		return new Date(c.getTimeInMillis());
	}

	/**
	 * Checks if given dates are equal (without milli seconds)
	 * 
	 * @param date
	 *            - First date to compare
	 * @param date2
	 *            - Second date to compare
	 * @return True if dates are equal and false if not
	 */
	public static boolean areEqual(final Date date, final Date date2) {

		// Two nulls count as equal; one null counts as unequal.
		if ((date == null) && (date2 != null)) {
			return false;
		}
		if ((date2 == null) && (date != null)) {
			return false;
		}
		if ((date == null) && (date2 == null)) {
			return true;
		}

		// Integer division drops the milliseconds. 1000 ms and 1999 ms both become 1 and compare
		// equal, but 999 ms and 1000 ms do not.
		long time = date.getTime() / 1000;
		long time2 = date2.getTime() / 1000;

		if (time == time2) {
			return true;
		}
		return false;
	}

	/**
	 * Each single-digit pass also covers longer numbers: "22nd" becomes "22" and "25th" becomes
	 * "25". 11th to 13th need their own passes. Matches are replaced anywhere in the text, and a
	 * null source throws.
	 */
	public static String removeOrdinals(final String source) {

		String result = source.replaceAll("0th", "0");
		result = result.replaceAll("1st", "1");
		result = result.replaceAll("2nd", "2");
		result = result.replaceAll("3rd", "3");
		for (int n = 4; n <= 13; n++) {
			result = result.replaceAll(n + "th", "" + n);
		}

		return result;
	}

	public static Date getDateFromString(final String dateString) throws ParseException {

		// Expects year-month-day, a space, then hour:minute:second. DateFormat.parse may stop
		// before the end and ignore trailing text.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return df.parse(dateString);
	}

	public static Date getDateOfWeeksBack(final int weeksBack) {
		return getDateOfWeeksBack(new Date(), weeksBack);

	}

	public static Date getDateOfWeeksBack(final Date from, final int weeksBack) {
		return getDateOfWeeksBack(from, weeksBack, false);
	}

	/**
	 * With fromFirstDayOfWeek the result is moved back to the locale's first day of the week and
	 * keeps its time of day. It stays put if it is already that day.
	 */
	public static Date getDateOfWeeksBack(final Date from, final int weeksBack, final boolean fromFirstDayOfWeek) {

		Calendar c = new GregorianCalendar();
		c.setTime(from);
		// A negative weeksBack moves forward.
		c.add(Calendar.WEEK_OF_YEAR, -weeksBack);

		if (!fromFirstDayOfWeek) {
			return new Date(c.getTimeInMillis());
		}

		int firstDayOfWeek = c.getFirstDayOfWeek();
		// This takes at most six steps, since DAY_OF_WEEK cycles through seven values.
		while (firstDayOfWeek != c.get(Calendar.DAY_OF_WEEK)) {
			c.add(Calendar.DAY_OF_YEAR, -1);
		}

		return new Date(c.getTimeInMillis());
	}

	public static Date getDateOfWeeksBack(final int weeksBack, final boolean fromFirstDayOfWeek) {
		return getDateOfWeeksBack(new Date(), weeksBack, fromFirstDayOfWeek);
	}

}
