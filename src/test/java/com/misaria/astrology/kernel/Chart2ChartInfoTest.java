package com.misaria.astrology.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.misaria.astrology.Births;
import com.misaria.astrology.calculations.NatalCalculation;

import java.util.ArrayList;

import org.junit.Test;

public class Chart2ChartInfoTest {

	@Test
	public void transitChartAgainstTheNatalChart() throws Exception {
		NatalCalculation natal = new NatalCalculation();
		natal.setUserInfo(Births.beijing(2000, 1, 1, 20, 0));
		natal.calculateChart();
		ChartInfo natalChart = natal.getChartInfo();

		// 2000-03-30 12:00 UT: the Sun stands near 10° Aries, just short of the square to the
		// natal Sun at 280°22' (10°22' Capricorn) and moving towards it
		Chart2ChartInfo transit = new Chart2ChartInfo(Births.beijing(2000, 3, 30, 20, 0), natalChart);
		transit.computeJulianTime();
		transit.computeHouseCupsInChart();
		transit.computeAllPlanetsInChart();
		transit.computeAllAngle();
		transit.computeAllAngleBetweenCharts();
		transit.computePlanetsPosInAnotherChart();

		AspectInChart sunSquare = transit.getAspectPlanetBetweenCharts("Sun", "Sun");
		assertEquals("Square", sunSquare.getAspectName());
		assertEquals("[E]", sunSquare.getApsectEnryOrLeave());

		ArrayList<AspectInChart> sunAspects = transit.getAspectPlanetBetweenCharts("Sun");
		assertFalse(sunAspects.isEmpty());
		for (AspectInChart aspect : sunAspects) {
			assertSame(transit, aspect.getChart1());
			assertSame(natalChart, aspect.getChart2());
			assertTrue(aspect.getApsectEnryOrLeave().matches("\\[[EL]\\]"));
			assertTrue(aspect.getAspectActualOrbValue() <= 2);
		}
		// the Sun's named aspects within the transit chart itself are left out above
		boolean ownAspects = false;
		for (AspectInChart aspect : transit.getPlanet("Sun").getAspects()) {
			ownAspects |= aspect.getChart2() == transit && !aspect.getAspectName().equals("");
		}
		assertTrue(ownAspects);

		// the transit Sun lies between the natal cusps of the house it is given
		PlanetInfo sun = transit.getPlanet("Sun");
		int house = sun.getPositionInHouseAnotherChart();
		double[] cusps = natalChart.getSweHouseCusps();
		double from = cusps[house];
		double to = cusps[house % 12 + 1];
		double position = sun.getSwePositions()[0];
		assertTrue((position - from + 360) % 360 < (to - from + 360) % 360);
	}
}
