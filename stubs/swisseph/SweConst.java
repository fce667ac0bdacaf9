/*
 * Replacement for the Swiss Ephemeris Java port's swisseph.SweConst (not served by a registry):
 * only the constant the chart kernel uses, with the value of the C library's SEFLG_SWIEPH.
 */
package swisseph;

public class SweConst {
	/** Use the Swiss Ephemeris files; without them libswe falls back to its Moshier model. */
	public static final int SEFLG_SWIEPH = 2;
}
