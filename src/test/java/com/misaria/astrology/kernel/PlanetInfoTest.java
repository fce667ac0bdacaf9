/*
 * Checks that house placement handles cusps that wrap past 0°: with house 1 running from 350° to
 * 20°, a planet at 5° falls in house 1 and one at 340° falls in house 12, which runs from 320° to
 * 350°.
 */
package com.misaria.astrology.kernel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlanetInfoTest {

	@Test
	public void houseSearchRunsAcrossZeroDegrees() throws Exception {
		ChartInfo chart = new ChartInfo(new UserInfo());
		double[] cusps = chart.getSweHouseCusps();
		for (int house = 1; house <= 12; house++) {
			cusps[house] = (350 + 30 * (house - 1)) % 360; // house 1 runs from 350° to 20°
		}
		PlanetInfo planet = new PlanetInfo(chart, "Sun");
		planet.getSwePositions()[0] = 5;
		planet.computePlanetInHouse();
		assertEquals(1, planet.getPositionInHouse());

		planet.getSwePositions()[0] = 340;
		planet.computePlanetInHouse();
		assertEquals(12, planet.getPositionInHouse());
	}
}
