/*
 * Runs DatabaseSQLTool against embedded Derby databases in a temporary folder. It checks that
 * connecting fails before a database exists, that batches of model SQL create and fill tables, and
 * that a failing batch returns false. The tool's calls are static and take no connection, so they
 * share whatever createDatabase or connectDatabase opened; each test ends with shutdownConnection.
 * printedRows captures what a query prints to standard output.
 */
package com.misaria.astrology.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DatabaseSQLToolTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void modelTablesInAnEmbeddedDerbyDatabase() throws Exception {
		String database = folder.getRoot().getPath() + "/atlas";
		// No database exists yet at this path, so connecting returns false.
		assertFalse(DatabaseSQLTool.connectDatabase(database, "user1", "secret"));
		DatabaseSQLTool.createDatabase(database, "user1", "secret");

		CityInfoDB city = new CityInfoDB();
		city.setCityID(12);
		city.setCityChineseName("西安");
		city.setCityAlphabeticName("Xi'an");
		city.setCityEnglishName("Xi'an");
		city.setProvinceID(6);
		city.setLongitudeWest(-1);
		city.setLongitudeDegree(108);
		city.setLongitudeMinute(56);
		city.setLatitueNorth(1);
		city.setLatitudeDegree(34);
		city.setLatitudeMinute(16);
		city.setTimezoneID(142);
		TimezoneInfoDB zone = new TimezoneInfoDB();
		zone.setTimezoneID(142);
		zone.setTimezoneType("GMT+08:00");
		assertTrue(DatabaseSQLTool.executeSQLStatement(new String[] {
				CityInfoDB.create_city_table, city.insertSQLStatement(),
				TimezoneInfoDB.create_timezone_table, zone.insertSQLStatement() }));

		// A separate JDBC connection reads the rows back; the row is found by 6, the value set as
		// the city's province ID, not by the city ID 12.
		try (Connection reader = DriverManager.getConnection("jdbc:derby:" + database, "user1", "secret");
				Statement statement = reader.createStatement();
				ResultSet rows = statement.executeQuery(CityInfoDB.getSelectStatementWhereID(6))) {
			assertTrue(rows.next());
			assertEquals("Xi'an", rows.getString("cityEnglishName"));
			assertEquals(142, rows.getInt("timezoneID"));
		}
		// a table that exists already fails the batch
		assertFalse(DatabaseSQLTool.executeSQLStatement(new String[] { CityInfoDB.create_city_table }));
		assertTrue(DatabaseSQLTool.connectDatabase(database, "user1", "secret"));
		assertTrue(DatabaseSQLTool.shutdownConnection());
	}

	@Test
	public void aSessionPrintsItsRowsAndShutsDownAfterAQuery() throws Exception {
		String database = folder.getRoot().getPath() + "/zones";
		DatabaseSQLTool.createDatabase(database, "user1", "secret");
		assertTrue(DatabaseSQLTool.executeSQLStatement(new String[] {
				TimezoneInfoDB.create_timezone_table, zone(142, "GMT+08:00", "Beijing", 8).insertSQLStatement() }));
		// A row prints as tab-separated columns ending in a newline; the zeros are columns this
		// test never sets.
		assertEquals("142\tGMT+08:00\tBeijing\tBeijing\t0\t8\t0\t0\n", printedRows());
		assertTrue(DatabaseSQLTool.shutdownConnection());

		// The following statements run only after reconnecting.
		assertTrue(DatabaseSQLTool.connectDatabase(database, "user1", "secret"));
		assertTrue(DatabaseSQLTool.executeSQLStatement(new String[] {
				zone(78, "GMT+00:00", "London", 0).insertSQLStatement() }));
		assertTrue(printedRows().contains("78\tGMT+00:00\tLondon\tLondon\t0\t0\t0\t0\n"));
		// a batch that fails part way leaves nothing of itself for the next call to commit
		assertFalse(DatabaseSQLTool.executeSQLStatement(new String[] {
				zone(1, "GMT-12:00", "Baker", 12).insertSQLStatement(), TimezoneInfoDB.create_timezone_table }));
		assertTrue(DatabaseSQLTool.executeSQLStatement(new String[] {
				zone(2, "GMT-11:00", "Midway", 11).insertSQLStatement() }));
		String rows = printedRows();
		// Passing the printed rows as the message shows them if the check fails.
		assertTrue(rows, rows.contains("Midway") && !rows.contains("Baker"));
		assertTrue(DatabaseSQLTool.shutdownConnection());
	}

	private static TimezoneInfoDB zone(int id, String type, String name, int hour) {
		TimezoneInfoDB zone = new TimezoneInfoDB();
		zone.setTimezoneID(id);
		zone.setTimezoneType(type);
		zone.setTimezoneChineseName(name);
		zone.setTimezoneEnglishName(name);
		zone.setTimezoneHour(hour);
		return zone;
	}

	private static String printedRows() {
		// System.out is swapped for a buffer around the query and restored in finally, even if the
		// query throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			DatabaseSQLTool.executeSQLQueryStatement(TimezoneInfoDB.select_timezone_table);
		} finally {
			System.setOut(out);
		}
		// Turning the platform line separator into \n lets expected rows be written the same way
		// on Windows and Unix.
		return printed.toString().replace(System.lineSeparator(), "\n");
	}
}
