/*
 * Tests the static properties tools with user.dir redirected to a JUnit temporary folder, so
 * defaults apply and any settings file is written there; user.dir is JVM-wide, so each test
 * restores it.
 */
package com.misaria.astrology.tools.properties;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertiesToolsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String userDir;

	@Before
	public void userDirInATemporaryFolder() {
		userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", folder.getRoot().getPath());
		// Reloading after the redirect makes the static getters reflect the empty folder, not the
		// real working directory.
		AstroPropertiesTool.loadPropertiesFiles();
	}

	@After
	public void restoreUserDir() {
		System.setProperty("user.dir", userDir);
	}

	@Test
	public void astroSettingsFallBackToUserDir() {
		// With no settings file, defaults apply: iflag 2, saving off, and every path equal to
		// user.dir.
		assertEquals(2, AstroPropertiesTool.getIflag());
		assertFalse(AstroPropertiesTool.isSaveOutputFile());
		assertEquals(folder.getRoot().getPath(), AstroPropertiesTool.getOutputFilePath());
		assertEquals(folder.getRoot().getPath(), AstroPropertiesTool.getOutputImagePath());
		assertEquals("txt", AstroPropertiesTool.getOutputFileType());
		assertEquals("jpg", AstroPropertiesTool.getOutputImageType());
		assertEquals(folder.getRoot().getPath(), AstroPropertiesTool.getLastOpenedFilePath());
	}

	@Test
	public void lastOpenedFileIsWrittenUnderUserDirOnlyWhenItsFolderExists() throws Exception {
		AstroPropertiesTool.setLastOpenedFile("C:\\charts\\li.txt");
		// Without the astroProperties folder nothing is stored, and the getter still returns an
		// empty string.
		assertEquals("", AstroPropertiesTool.getLastOpenedFile());

		// Once the folder exists, the same call writes astroSetting.properties, which is read back
		// raw below.
		File settings = new File(folder.newFolder("astroProperties"), "astroSetting.properties");
		AstroPropertiesTool.setLastOpenedFile("C:\\charts\\li.txt");
		Properties written = new Properties();
		try (InputStream in = new FileInputStream(settings)) {
			written.load(in);
		}
		assertEquals("C:\\charts\\li.txt", written.getProperty("lastOpenedFile"));
		// The default iflag is saved too, and the path getter keeps what precedes the last
		// backslash.
		assertEquals("2", written.getProperty("iflag"));
		assertEquals("C:\\charts", AstroPropertiesTool.getLastOpenedFilePath());
	}

	@Test
	public void planetsMainPrintsTheSelectedPlanets() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush captures each line, and the finally restores System.out even if main throws.
		System.setOut(new PrintStream(printed, true));
		try {
			PlanetsPropertiesTool.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		assertArrayEquals(new String[] { "Sun", "Moon", "Mercury", "Venus", "Mars", "Jupiter",
				"Saturn", "Uranus", "Neptune", "Pluto", "MoonNorthMeanNode", "MoonSouthMeanNode",
				"Ascendant", "Midheaven", "PartOfFortune" },
				printed.toString().trim().split("\\R"));
		// The selection check must agree with the printed list: Sun is in it, Vertex is not.
		assertTrue(PlanetsPropertiesTool.confirmPlanetIsSelected("Sun"));
		assertFalse(PlanetsPropertiesTool.confirmPlanetIsSelected("Vertex"));
	}
}
