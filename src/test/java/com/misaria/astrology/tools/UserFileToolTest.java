/*
 * Checks UserFileTool against real files in a JUnit temporary folder: encoded writes, reading
 * lines back with a row count, ignoring missing files and blank paths, and deriving a base name.
 */
package com.misaria.astrology.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UserFileToolTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesInItsEncodingAndReadsTheLinesBack() throws Exception {
		File file = new File(folder.getRoot(), "chart.txt");
		new UserFileTool("UTF-16").openWriteOutputFile(file.getPath(), "Sun\nMoon\n");
		// Comparing raw bytes shows that the constructor's charset reaches the written file.
		assertArrayEquals("Sun\nMoon\n".getBytes("UTF-16"), Files.readAllBytes(file.toPath()));

		// The trailing newline must give two rows, not three.
		new UserFileTool().openWriteOutputFile(file.getPath(), "Sun\nMoon\n");
		UserFileTool reader = new UserFileTool();
		reader.openReadInputFile(file.getPath());
		assertEquals(Arrays.asList("Sun", "Moon"), reader.getList());
		assertEquals(2, reader.getRowNum());
	}

	@Test
	public void missingFileOrBlankPathDoNothing() {
		UserFileTool tool = new UserFileTool();
		tool.openReadInputFile(new File(folder.getRoot(), "missing.txt").getPath());
		assertEquals(0, tool.getRowNum());
		tool.openWriteOutputFile(" ", "text");
		assertEquals(0, folder.getRoot().list().length);
	}

	@Test
	public void inputFileNameIsTheBaseNameOfABackslashPath() {
		UserFileTool tool = new UserFileTool();
		// The path need not exist; chart.v1.txt keeps its inner dot and loses only the last
		// extension.
		tool.openReadInputFile("C:\\data\\chart.v1.txt");
		assertEquals("chart.v1", tool.getInputFileName());
	}
}
