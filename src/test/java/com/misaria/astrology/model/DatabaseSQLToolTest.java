package com.misaria.astrology.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
		DatabaseSQLTool.executeSQLQueryStatement(TimezoneInfoDB.select_timezone_table);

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
}
