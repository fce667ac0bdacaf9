/*
 * Checks the orb rules AspectOrbsTool reads from the aspect settings, which are loaded once before
 * the tests run. A natal angle of -118° is a trine 2° from exact, while 100° is no aspect. In
 * transit, the sign of the angle and the direction of motion decide entry or leave: 89.5° moving
 * forward is leaving, while -89.5° moving forward is entering.
 */
package com.misaria.astrology.tools;

import static org.junit.Assert.assertEquals;

import com.misaria.astrology.tools.properties.AspectsPropertiesTool;

import org.junit.BeforeClass;
import org.junit.Test;

public class AspectOrbsToolTest {

	@BeforeClass
	public static void loadSettings() {
		AspectsPropertiesTool.loadPropertiesFiles();
	}

	@Test
	public void natalAspectWithinItsOrbOnly() {
		AspectOrbsTool orbs = new AspectOrbsTool();
		String[] trine = orbs.findAspectNameInNatal(-118);
		assertEquals("Trine", trine[0]);
		assertEquals(2.0, Double.parseDouble(trine[3]), 1e-9);
		// 100° is 10° from the square and 20° from the trine: past both orbs (8°)
		assertEquals("", orbs.findAspectNameInNatal(100)[0]);
	}

	@Test
	public void transitEntersOrLeavesByDirectionAndSign() {
		AspectOrbsTool orbs = new AspectOrbsTool();
		// entry orb 2°, leave orb 1°
		assertEquals("[E]", orbs.findAspectNameInTransit(91.5, 1)[1]);
		assertEquals("", orbs.findAspectNameInTransit(91.5, -1)[0]);
		assertEquals("[L]", orbs.findAspectNameInTransit(90.5, -1)[1]);
		assertEquals("[L]", orbs.findAspectNameInTransit(-90.5, 1)[1]);
		assertEquals("[E]", orbs.findAspectNameInTransit(-89.5, 1)[1]);
		assertEquals("[L]", orbs.findAspectNameInTransit(89.5, 1)[1]);
		assertEquals("Square", orbs.findAspectNameInTransit(89.5, 1)[0]);
	}
}
