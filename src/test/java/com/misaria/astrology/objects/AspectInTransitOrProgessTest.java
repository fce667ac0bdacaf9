/*
 * Checks that aspects sort by the Julian day on which they become exact, earliest first. The days
 * 2451545.0, 2451560.25 and 2451600.5 order Venus, Moon and Mars whatever their order in the list.
 * exactOn fixes the second planet and the aspect name, so only the day differs.
 */
package com.misaria.astrology.objects;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class AspectInTransitOrProgessTest {

	private static AspectInTransitOrProgess exactOn(String planet, double julianDay) {
		AspectInTransitOrProgess aspect = new AspectInTransitOrProgess(planet, "Sun", "Square");
		aspect.setExactJulianDay(julianDay);
		return aspect;
	}

	@Test
	public void sortsByExactJulianDay() {
		List<AspectInTransitOrProgess> aspects = new ArrayList<AspectInTransitOrProgess>(Arrays.asList(
				exactOn("Mars", 2451600.5), exactOn("Venus", 2451545.0), exactOn("Moon", 2451560.25)));
		Collections.sort(aspects);
		assertEquals("Venus", aspects.get(0).getFirstPlanetName());
		assertEquals("Moon", aspects.get(1).getFirstPlanetName());
		assertEquals("Mars", aspects.get(2).getFirstPlanetName());
	}
}
