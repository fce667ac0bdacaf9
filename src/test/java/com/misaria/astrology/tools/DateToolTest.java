/*
 * Exercises how DateTool steps, compares and parses date text in the form yyyy-MM-dd, HH:mm:ss.
 * Results are formatted back in the calendar's own zone, so the expected text doesn't depend on
 * the machine's zone. Text that can't be parsed leaves the current time, so that test brackets its
 * results between two clock readings.
 */
package com.misaria.astrology.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class DateToolTest {

	/** A zone other than the machine's: the calendar fields must match the text in it. */
	private static final String ZONE = "GMT-05:00";

	private static String format(Calendar calendar) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd, HH:mm:ss");
		format.setTimeZone(calendar.getTimeZone());
		return format.format(calendar.getTime());
	}

	@Test
	public void stepsForwardAndBackByThePeriodType() {
		// Adding a month to 31 January gives 29 February, the last day of February in 2000,
		// because Calendar clamps the day.
		assertEquals("2000-02-29, 10:00:00",
				format(DateTool.printNextTime("2000-01-31, 10:00:00", ZONE, Calendar.MONTH, 1)));
		// Going back a month from 31 March clamps the same way.
		assertEquals("2000-02-29, 10:00:00",
				format(DateTool.printPreviousTime("2000-03-31, 10:00:00", ZONE, Calendar.MONTH, 1)));
		assertEquals("2000-01-01, 15:00:00",
				format(DateTool.printNextTime("2000-01-01, 10:00:00", ZONE, Calendar.HOUR_OF_DAY, 5)));
		// no period type and no units step one day
		assertEquals("2000-01-02, 10:00:00",
				format(DateTool.printNextTime("2000-01-01, 10:00:00", ZONE, 0, 0)));
	}

	@Test
	public void unparsableTextLeavesTheCurrentTimeAndComparesEqual() {
		long before = System.currentTimeMillis();
		Calendar now = DateTool.printNextTime("1 January 2000", ZONE, Calendar.YEAR, 5);
		// The result must fall between the clock readings taken before and after the call.
		assertTrue(now.getTimeInMillis() >= before
				&& now.getTimeInMillis() <= System.currentTimeMillis());
		assertTrue(DateTool.getCalendarDate("bad", null).getTimeInMillis() >= before);
		// Unparsable text compares equal to a valid date instead of failing.
		assertEquals(0, DateTool.compareDates("bad", "2000-01-01, 10:00:00"));
	}

	@Test
	public void comparesDatesAndReadsThemInAZone() {
		assertEquals(-1, DateTool.compareDates("2000-01-01, 10:00:00", "2000-01-01, 10:00:01"));
		assertEquals(1, DateTool.compareDates("2001-01-01, 10:00:00", "2000-01-01, 10:00:00"));
		assertEquals(0, DateTool.compareDates("2000-01-01, 10:00:00", "2000-01-01, 10:00:00"));

		// 20:00 at +0800 is 12:00 UT, read back in GMT.
		Calendar utc = DateTool.getCalendarDate(DateTool.getDate("2000-01-01 20:00 +0800",
				"yyyy-MM-dd HH:mm Z"), "GMT");
		assertEquals(12, utc.get(Calendar.HOUR_OF_DAY));
		// With a null zone the hour reads back as 20, the local time at +0800.
		Calendar beijing = DateTool.getCalendarDate(utc.getTime(), null);
		assertEquals(20, beijing.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void getDateIsStrict() {
		// 2000 is a leap year, so 29 February parses; month 13 and 29 February 2001 are refused,
		// so parsing must be strict.
		assertNotNull(DateTool.getDate("2000-02-29", "yyyy-MM-dd"));
		assertNull(DateTool.getDate("2000-13-01", "yyyy-MM-dd"));
		assertNull(DateTool.getDate("2001-02-29", "yyyy-MM-dd"));
	}
}
