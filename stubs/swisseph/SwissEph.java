/*
 * Replacement for the Swiss Ephemeris Java port's swisseph.SwissEph (not served by a registry):
 * the members the chart kernel calls, handed on through JNA to Debian's libswe2.0, the same
 * ephemeris in C (libswe.so.2).
 */
package swisseph;

import com.sun.jna.Library;
import com.sun.jna.Native;

public class SwissEph {

	interface LibSwe extends Library {
		void swe_set_ephe_path(String path);

		int swe_calc_ut(double tjdUt, int ipl, int iflag, double[] xx, byte[] serr);

		int swe_houses_ex(double tjdUt, int iflag, double geolat, double geolon, int hsys,
				double[] cusps, double[] ascmc);

		double swe_julday(int year, int month, int day, double hour, int gregflag);
	}

	static final LibSwe LIB = Native.load("libswe.so.2", LibSwe.class);

	/** libswe's AS_MAXCH: room for an error message. */
	private static final int AS_MAXCH = 256;

	public SwissEph() {
	}

	public SwissEph(String ephemerisPath) {
		LIB.swe_set_ephe_path(ephemerisPath);
	}

	/**
	 * Position of body ipl at Julian day tjdUt (UT) into xx[0..5]; a negative result is an error
	 * whose text goes to serr.
	 */
	public int swe_calc_ut(double tjdUt, int ipl, int iflag, double[] xx, StringBuffer serr) {
		byte[] message = new byte[AS_MAXCH];
		int result = LIB.swe_calc_ut(tjdUt, ipl, iflag, xx, message);
		if (serr != null) {
			serr.append(Native.toString(message));
		}
		return result;
	}

	/** House cusps into cusp[1..12] and the angles (ascendant, MC, ...) into ascmc[0..9]. */
	public int swe_houses(double tjdUt, int iflag, double geolat, double geolon, int hsys,
			double[] cusp, double[] ascmc) {
		// Gauquelin sectors take 36 cusps; the library writes 13 for every other system
		double[] cusps = new double[hsys == 'G' ? 37 : 13];
		double[] angles = new double[10];
		int result = LIB.swe_houses_ex(tjdUt, iflag, geolat, geolon, hsys, cusps, angles);
		System.arraycopy(cusps, 0, cusp, 0, Math.min(cusp.length, cusps.length));
		System.arraycopy(angles, 0, ascmc, 0, Math.min(ascmc.length, angles.length));
		return result;
	}
}
