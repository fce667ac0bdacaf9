/*
 * Replacement for the Swiss Ephemeris Java port's swisseph.SweDate (not served by a registry):
 * a Gregorian calendar date whose Julian day comes from Debian's libswe (swe_julday).
 */
package swisseph;

public class SweDate {
	private static final int SE_GREG_CAL = 1;

	private final double julDay;

	/** hour is decimal and may run outside 0..24; swe_julday carries it into the day. */
	public SweDate(int year, int month, int day, double hour) {
		this.julDay = SwissEph.LIB.swe_julday(year, month, day, hour, SE_GREG_CAL);
	}

	public double getJulDay() {
		return julDay;
	}
}
