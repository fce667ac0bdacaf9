/*
 * Maps one country row, linked to a continent by continentID, to a bean and builds its create,
 * select, clear, drop and insert SQL as strings. toString chooses the English or Chinese name from
 * the shared locale in BaseModelInfo.
 */
package com.misaria.astrology.model;

import java.util.Locale;

public class CountryInfoDB {
	private static String TABLE_NAME = "country";

	public static String create_country_table = "create table " + TABLE_NAME
			+ "(countryID int, countryChineseName varchar(40), "
			+ "countryAlphabeticName varchar(40), countryEnglishName varchar(40), "
			+ "continentID int)";
	/**
	 * Column 5 is continentID, matching the create order, so a result can be read by index.
	 */
	public static String select_country_table = "SELECT countryID, countryChineseName, "
			+ "countryAlphabeticName, countryEnglishName, continentID FROM " + TABLE_NAME;
	public static String delete_country_table_all = "DELETE FROM " + TABLE_NAME;
	public static String drop_country_table = "drop table " + TABLE_NAME;

	private int countryID;
	private String countryChineseName;
	private String countryAlphabeticName;
	private String countryEnglishName;
	private int continentID;
	
	public int getCountryID() {
		return countryID;
	}
	public void setCountryID(int countryID) {
		this.countryID = countryID;
	}
	public String getCountryChineseName() {
		return countryChineseName;
	}
	public void setCountryChineseName(String countryChineseName) {
		this.countryChineseName = countryChineseName;
	}
	public String getCountryAlphabeticName() {
		return countryAlphabeticName;
	}
	public void setCountryAlphabeticName(String countryAlphabeticName) {
		this.countryAlphabeticName = countryAlphabeticName;
	}
	public String getCountryEnglishName() {
		return countryEnglishName;
	}
	public void setCountryEnglishName(String countryEnglishName) {
		this.countryEnglishName = countryEnglishName;
	}
	public int getContinentID() {
		return continentID;
	}
	public void setContinentID(int continentID) {
		this.continentID = continentID;
	}
	
	// doubles single quotes so a value cannot end the SQL string literal
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Values follow the create statement's column order. The three names are escaped and quoted,
	 * and continentID goes in unquoted as a number.
	 */
	public String insertSQLStatement() {
		return "insert into " + TABLE_NAME + " values" + "(" 
				+ this.countryID + ", " 
				+ "'" + escape(this.countryChineseName) + "', " 
				+ "'" + escape(this.countryAlphabeticName) + "', " 
				+ "'" + escape(this.countryEnglishName) + "', " 
				+ this.continentID 
				+ ")";
	}
	
	/**
	 * Unlike insertSQLStatement, this quotes names but does not escape them.
	 */
	public String getInfo() {
		return "[" + this.countryID + ", " 
				+ "'" + this.countryChineseName + "', " 
				+ "'" + this.countryAlphabeticName + "', " 
				+ "'" + this.countryEnglishName + "', " 
				+ this.continentID + "]";
	}
	@Override
	public String toString() {
		// Only Locale.ENGLISH, US and UK match, because Locale.equals also compares country, so a
		// locale such as en_AU gets the Chinese name. Unlike the city and county versions, the
		// alphabetic name is never combined with the English one.
		if (BaseModelInfo.locale.equals(Locale.ENGLISH) || BaseModelInfo.locale.equals(Locale.US) || BaseModelInfo.locale.equals(Locale.UK)) {
			return this.countryEnglishName;
		} else
			return this.countryChineseName;
	}
}
