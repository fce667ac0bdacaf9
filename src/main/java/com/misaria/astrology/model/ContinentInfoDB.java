/*
 * Maps one continent row to a bean and builds SQL text for it. The static strings act on the whole
 * table, while insertSQLStatement and deleteSQLStatement produce single-row statements for another
 * class to run.
 */
package com.misaria.astrology.model;

public class ContinentInfoDB {
	private static String TABLE_NAME = "continent";

	/**
	 * This column order defines the positional order of the values in insertSQLStatement.
	 */
	public static String create_continenttable = "create table " + TABLE_NAME
			+ "(continentID int, continentChineseName varchar(40), "
			+ "continentAlphabeticName varchar(40), continentEnglishName "
			+ "varchar(40) )";
	public static String select_continent_table = "SELECT continentID, continentChineseName, "
			+ "continentAlphabeticName, continentEnglishName  FROM " + TABLE_NAME;
	public static String delete_continent_table_all = "DELETE FROM " + TABLE_NAME;
	public static String drop_continent_table = "drop table " + TABLE_NAME;
	
	private int continentID;
	private String continentChineseName;
	private String continentAlphabeticName;
	private String continentEnglishName;
	
	public int getContinentID() {
		return continentID;
	}
	public void setContinentID(int continentID) {
		this.continentID = continentID;
	}
	public String getContinentChineseName() {
		return continentChineseName;
	}
	public void setContinentChineseName(String continentChineseName) {
		this.continentChineseName = continentChineseName;
	}
	public String getContinentAlphabeticName() {
		return continentAlphabeticName;
	}
	public void setContinentAlphabeticName(String continentAlphabeticName) {
		this.continentAlphabeticName = continentAlphabeticName;
	}
	public String getContinentEnglishName() {
		return continentEnglishName;
	}
	public void setContinentEnglishName(String continentEnglishName) {
		this.continentEnglishName = continentEnglishName;
	}
	
	// doubles single quotes so a value cannot end the SQL string literal
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Writes four values by position in the create statement's column order. Each name is escaped
	 * and quoted, and a null name is stored as the text null.
	 */
	public String insertSQLStatement() {
		return "insert into " + TABLE_NAME + " values" + "(" 
				+ this.continentID + ", " 
				+ "'" + escape(this.continentChineseName) + "', " 
				+ "'" + escape(this.continentAlphabeticName) + "', " 
				+ "'" + escape(this.continentEnglishName) + "'" 
				+ ")";
	}
	
	/**
	 * Uses only the argument, not this object's fields, and removes every row whose Chinese name
	 * equals it exactly.
	 */
	public String deleteSQLStatement(String continentChineseName) {
		return delete_continent_table_all + " WHERE " + "continentChineseName=" + "'" + escape(continentChineseName) + "'";
	}

	
}
