/*
 * Checks the natal chart calculation against values that can be worked out independently. These
 * are the Julian day of known instants, an ascendant computed from sidereal time and obliquity,
 * and the Sun's catalogued position. They also include the geometry that ties the lunar nodes and
 * the Part of Fortune to other points. calculate runs the whole chart through NatalCalculation and
 * fails unless calculateChart reports success. chartOf builds a ChartInfo step by step with only
 * the chosen points, which lets a south node be computed with no north node present.
 */
package com.misaria.astrology.calculations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.misaria.astrology.Births;
import com.misaria.astrology.kernel.AspectInChart;
import com.misaria.astrology.kernel.ChartInfo;
import com.misaria.astrology.kernel.HouseInChart;
import com.misaria.astrology.kernel.PlanetInfo;
import com.misaria.astrology.kernel.UserInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NatalCalculationTest {

	/** J2000.0: 2000-01-01 12:00 UT. */
	private static final double J2000 = 2451545.0;

	private static NatalCalculation calculate(UserInfo user) {
		NatalCalculation natal = new NatalCalculation();
		natal.setUserInfo(user);
		assertTrue(natal.calculateChart());
		return natal;
	}

	/** The Sun at 12:00 on a day of August 1995 at Attu Island, 173°11'E 52°51'N, GMT-10:00. */
	private static PlanetInfo sunAt(int day) {
		// Attu's longitude is east while its zone is west of Greenwich, the mismatch the direction
		// test needs.
		return calculate(Births.user(1995, 8, day, 12, 0, "GMT-10:00", false, 173, 11, true, 52,
				51)).getChartInfo().getPlanet("Sun");
	}

	/** A chart of the user in which only the given points are selected. */
	private static ChartInfo chartOf(UserInfo user, String... points) throws Exception {
		// Steps run in the order of a full calculation: the user's Julian time, the chart's Julian
		// time, house cusps, then planets.
		user.computeJulianTime();
		ChartInfo chart = new ChartInfo(user);
		// Only the named points enter the planet list.
		chart.getChartCustomization().initPlanetListWithPara(points);
		chart.computeJulianTime();
		chart.computeHouseCupsInChart();
		chart.computeAllPlanetsInChart();
		return chart;
	}

	/**
	 * The ascendant from the sidereal time and the obliquity (spherical astronomy, no ephemeris),
	 * for east longitude and north latitude in degrees.
	 */
	private static double ascendant(double julianDayUT, double longitudeEast, double latitudeNorth) {
		// Mean sidereal time at Greenwich in degrees from the days since J2000.0; adding east
		// longitude gives the right ascension of the midheaven.
		double siderealTime = 280.46061837 + 360.98564736629 * (julianDayUT - J2000);
		double ramc = Math.toRadians(siderealTime + longitudeEast);
		double obliquity = Math.toRadians(23.4393);
		double latitude = Math.toRadians(latitudeNorth);
		// atan2 of cos(RAMC) against -(sin RAMC cos ε + tan φ sin ε) gives the ecliptic longitude
		// rising in the east; west and south arrive as negative degrees.
		double ascendant = Math.toDegrees(Math.atan2(Math.cos(ramc), -(Math.sin(ramc)
				* Math.cos(obliquity) + Math.tan(latitude) * Math.sin(obliquity))));
		// atan2 returns -180..180, so adding 360 and taking the remainder folds the result into
		// 0..360; for example -30 becomes 330.
		return (ascendant + 360) % 360;
	}

	@Test
	public void beijingBirthGivesHousesPlanetsAndAspects() {
		// 20:00 at GMT+08:00 is 12:00 UT, the instant J2000.0
		NatalCalculation natal = calculate(Births.beijing(2000, 1, 1, 20, 0));
		// A tolerance of 1e-6 days is under a tenth of a second.
		assertEquals(J2000, natal.getUserInfo().getJulianDayUT(), 1e-6);

		HouseInChart[] houses = natal.getHousesInChart();
		assertEquals(12, houses.length);
		// 116°25' becomes 116.4167°; the 0.05° tolerance leaves room between this simple formula
		// and the chart's own cusp.
		assertEquals(ascendant(J2000, 116 + 25 / 60.0, 39 + 55 / 60.0),
				houses[0].getSweHouseCusp(), 0.05);

		PlanetInfo[] planets = natal.getPlanetsInChart();
		List<String> names = Arrays.asList("Sun", "Moon", "Mercury", "Venus", "Mars", "Jupiter",
				"Saturn", "Uranus", "Neptune", "Pluto", "MoonNorthMeanNode", "MoonSouthMeanNode",
				"Ascendant", "Midheaven", "PartOfFortune");
		// Exactly fifteen points, each from this list and each placed in a house from 1 to 12.
		assertEquals(names.size(), planets.length);
		for (PlanetInfo planet : planets) {
			assertTrue(planet.getPlanetName(), names.contains(planet.getPlanetName()));
			assertTrue(planet.getPlanetName(), planet.getPositionInHouse() >= 1
					&& planet.getPositionInHouse() <= 12);
		}
		// the apparent Sun at J2000.0 stands at 280°22' (Astronomical Almanac), Capricorn 10°22'
		PlanetInfo sun = natal.getChartInfo().getPlanet("Sun");
		// 280°22' is 280.367°; taking away Capricorn's start at 270° leaves 10°22'.
		assertEquals(280.37, sun.getSwePositions()[0], 0.01);
		// Only sign, degree and minute are compared.
		assertEquals(Arrays.asList("Capricorn", "10", "22"),
				Arrays.asList(sun.getPositionInSign()).subList(0, 3));

		AspectInChart[] aspects = natal.getAspects();
		assertTrue(aspects.length > 0);
		List<String> aspectNames = Arrays.asList("Conjunction", "Sextile", "Square", "Trine",
				"Opposition");
		for (AspectInChart aspect : aspects) {
			assertTrue(aspect.getAspectName(), aspectNames.contains(aspect.getAspectName()));
			assertTrue(aspect.getApsectDoubleValue() >= 0);
		}
	}

	@Test
	public void westernAndSouthernBirthplaceGetsItsOwnHouses() {
		// Buenos Aires, 58°23'W 34°36'S: 09:00 at GMT-03:00 is 12:00 UT
		NatalCalculation natal = calculate(Births.user(2000, 1, 1, 9, 0, "GMT-03:00",
				true, 58, 23, false, 34, 36));
		assertEquals(J2000, natal.getUserInfo().getJulianDayUT(), 1e-6);
		// West longitude and south latitude are passed negated to the reference formula.
		assertEquals(ascendant(J2000, -(58 + 23 / 60.0), -(34 + 36 / 60.0)),
				natal.getHousesInChart()[0].getSweHouseCusp(), 0.05);
	}

	@Test
	public void directionAndSpeedWhereHemisphereAndZoneSignDiffer() {
		// Attu Island lies east of Greenwich but keeps a western zone
		PlanetInfo sun = sunAt(1);
		// One day's change in longitude divided by 86400 gives the speed per second, which must
		// agree within 3%.
		double dailyMotion = sunAt(2).getSwePositions()[0] - sun.getSwePositions()[0];
		// 1 marks direct motion.
		assertEquals(1, sun.getIsForward());
		assertEquals(dailyMotion / 86400, sun.getSpeedInDegree(), dailyMotion / 86400 * 0.03);
	}

	@Test
	public void retrogradeNodesAndPartOfFortune() {
		// Mercury turned retrograde on 2000-02-21 and direct on 2000-03-14
		ChartInfo chart = calculate(Births.beijing(2000, 3, 1, 8, 0)).getChartInfo();
		assertTrue(chart.getPlanet("Mercury").getIsForward() < 0);
		assertTrue(chart.getPlanet("Sun").getIsForward() > 0);

		double north = chart.getPlanet("MoonNorthMeanNode").getSwePositions()[0];
		double south = chart.getPlanet("MoonSouthMeanNode").getSwePositions()[0];
		// Adding 360 before the remainder keeps the difference positive whichever node has the
		// larger longitude.
		assertEquals(180, (south - north + 360) % 360, 1e-9);

		// here Asc + Moon - Sun is below 0 and wraps into 0..360
		double raw = chart.getSweHouseAscmc()[0] + chart.getPlanet("Moon").getSwePositions()[0]
				- chart.getPlanet("Sun").getSwePositions()[0];
		// Confirms the premise: with a negative raw sum the chart must add 360, so -40 would
		// become 320.
		assertTrue(raw < 0);
		assertEquals(raw + 360, chart.getPlanet("PartOfFortune").getSwePositions()[0], 1e-9);
	}

	@Test
	public void southNodeWithoutItsNorthNodeInTheChart() throws Exception {
		PlanetInfo north = chartOf(Births.beijing(2000, 3, 1, 8, 0), "MoonNorthTrueNode")
				.getPlanet("MoonNorthTrueNode");
		PlanetInfo south = chartOf(Births.beijing(2000, 3, 1, 8, 0), "MoonSouthTrueNode")
				.getPlanet("MoonSouthTrueNode");
		// Each node is computed in a chart without the other, yet the two must still lie opposite
		// and share one direction of motion.
		assertEquals(180, (south.getSwePositions()[0] - north.getSwePositions()[0] + 360) % 360, 1e-9);
		assertEquals(north.getIsForward(), south.getIsForward());
	}
}
