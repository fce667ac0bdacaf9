/*
 * Manages one shared embedded Derby connection and a reusable Statement, both held in static
 * fields. createDatabase or connectDatabase opens the connection, executeSQLStatement runs an
 * array of SQL strings in one transaction, executeSQLQueryStatement prints rows, and
 * shutdownConnection closes everything. Each method after opening depends on conn being set. Each
 * successful open replaces conn and clears s, so a statement is not carried over to a new
 * connection.
 */
package com.misaria.astrology.model;

import com.misaria.astrology.tools.UserFileTool;
import com.misaria.astrology.tools.properties.AstroPropertiesTool;
import com.misaria.astrology.tools.properties.Log4jPropertiesTool;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

public class DatabaseSQLTool {
	static {
		Log4jPropertiesTool.loadPropertiesFiles();
		AstroPropertiesTool.loadPropertiesFiles();
	}

	private static final String DATABASE_NAME = "NDASTDB";
	private static final String DB_USERNAME = "user1";
	private static final String DB_PASSWORD = "<DB_PASSWORD>";
	private static Connection conn = null;
	private static Statement s = null;

	public static void createDatabase(String databaseName, String userName, String password) {
		try {
			// Loads the Derby embedded driver; failures here are only printed, and the
			// getConnection below then fails in turn.
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		Properties props = new Properties();
		props.put("user", userName);
		props.put("password", password);

		try {
			// create=true opens the database, or creates it if it is absent; on failure conn keeps
			// its previous value.
			conn = DriverManager.getConnection("jdbc:derby:" + databaseName + ";create=true", props);
			s = null;
			System.out.println("sucessfully to create database!");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static boolean connectDatabase(String databaseName, String userName, String password) {
		boolean isSuccess = true;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			Properties props = new Properties();
			props.put("user", userName);
			props.put("password", password);
			// Without create=true the database must already exist; any failure, including a
			// missing driver, makes this return false.
			conn = DriverManager.getConnection("jdbc:derby:" + databaseName, props);
			s = null;
		} catch (Throwable e) {
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}

	public static boolean executeSQLStatement(String[] statement) {
		boolean isSuccess = true;
		try {
			// All statements run in one transaction. The first failure stops the loop, rolls the
			// transaction back and returns false.
			conn.setAutoCommit(false);
			// The statement is created on first use on each connection and reused by later calls.
			if (s == null)
				s = conn.createStatement();
			for (int i = 0; i < statement.length; i++) {
				s.execute(statement[i]);
			}
			conn.commit();
		} catch (SQLException e) {
			e.printStackTrace();
			isSuccess = false;
			try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}
		return isSuccess;
	}

	public static void executeSQLQueryStatement(String statement) {
		try {
			if (s == null)
				s = conn.createStatement();
			// Reads columns 1 to 8 by position as an int, three strings and four ints, so the
			// query must return at least eight columns of compatible types.
			ResultSet rs = s.executeQuery(statement);
			StringBuilder sb;
			while (rs.next()) {
				sb = new StringBuilder();
				sb.append(rs.getInt(1)).append("\t");
				sb.append(rs.getString(2)).append("\t");
				sb.append(rs.getString(3)).append("\t");
				sb.append(rs.getString(4)).append("\t");
				sb.append(rs.getInt(5)).append("\t");
				sb.append(rs.getInt(6)).append("\t");
				sb.append(rs.getInt(7)).append("\t");
				sb.append(rs.getInt(8));
				System.out.println(sb);
			}
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return;
	}

	public static boolean shutdownConnection() {
		boolean isSuccess = false;
		try {
			// Ends the transaction that a query leaves open; without it Derby refuses the close.
			conn.rollback();
			conn.close();
			// An empty database name with shutdown=true stops the whole embedded Derby system, not
			// just one database. Derby reports a clean system shutdown by throwing SQLState XJ015.
			DriverManager.getConnection("jdbc:derby:;shutdown=true");
			isSuccess = true;
		} catch (SQLException e) {
			isSuccess = "XJ015".equals(e.getSQLState());
		}
		return isSuccess;
	}

	public static void main(String[] agrs) {
		UserFileTool tool = new UserFileTool();
		tool.openReadInputFile("d:\\county.csv");
		List list = tool.getList();
		// Drops the first row read from the file before connecting.
		list.remove(0);

		connectDatabase(DATABASE_NAME, DB_USERNAME, DB_PASSWORD);
	}

}
