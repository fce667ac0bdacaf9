/*
 * Checks that szZodiac carries a minute rounded up to 60 into the degree, after loading the sign
 * names it returns.
 */
package com.misaria.astrology.tools;

import static org.junit.Assert.assertArrayEquals;

import com.misaria.astrology.tools.properties.SignsPropertiesTool;

import org.junit.Test;

public class AstroStaticMethodsTest {

	@Test
	public void minuteRoundingToSixtyCarriesIntoTheDegree() {
		SignsPropertiesTool.loadPropertiesFiles();
		// 45.9999° is Taurus 15°59.994', which rounds to 16°00'
		assertArrayEquals(new String[] { "Taurus", "16", "0", "46.0" },
				AstroStaticMethods.szZodiac(45.9999));
	}
}
