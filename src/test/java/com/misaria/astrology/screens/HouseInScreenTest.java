/*
 * Checks that screen houses order planets and compare houses around the circle rather than by raw
 * degree. In a house whose cusp is 345°, the Moon at 350° comes before the Sun at 10° whichever
 * was added first, and a house at 350° sorts before one at 10°.
 */
package com.misaria.astrology.screens;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class HouseInScreenTest {

	private static PlanetInScreen planet(String name, double degree) {
		PlanetInScreen planet = new PlanetInScreen(name);
		planet.setSwePos(degree);
		return planet;
	}

	private static HouseInScreen house(int number, double cusp) {
		HouseInScreen house = new HouseInScreen(number);
		house.setSwePos(cusp);
		return house;
	}

	@Test
	public void planetsAndHousesOnBothSidesOfZeroDegreesKeepTheirCircularOrder() {
		PlanetInScreen moon = planet("Moon", 350);
		PlanetInScreen sun = planet("Sun", 10);
		for (PlanetInScreen first : new PlanetInScreen[] { moon, sun }) {
			HouseInScreen house = house(1, 345);
			house.setPlanetInHouse(first);
			house.setPlanetInHouse(first == moon ? sun : moon);
			house.sortPlanetsList();
			assertEquals(Arrays.asList(moon, sun), house.getPlanetInHouse());
		}
		assertEquals(-1, house(1, 350).compareTo(house(2, 10)));
		assertEquals(1, house(2, 10).compareTo(house(1, 350)));
	}
}
