/*
 * Maps one row of the city table to a bean and builds SQL text for it as plain strings, which
 * another class runs. The static strings create, read, clear and drop the whole table.
 * insertSQLStatement and deleteSQLStatement work on single rows, and getSelectStatementWhereID
 * filters cities by province. Column order in the create and select strings is fixed, and
 * insertSQLStatement writes its values by position in that same order. toString picks a display
 * name from the shared locale in BaseModelInfo.
 */
package com.misaria.astrology.model;

import java.util.Locale;

public class CityInfoDB {
	/**
	 * The public SQL strings copy this name when the class initializes, whereas insertSQLStatement
	 * reads it on every call.
	 */
	private static String TABLE_NAME = "city";

	public static String create_city_table = "create table " + TABLE_NAME
			+ "(cityID int, cityChineseName varchar(40), "
			+ "cityAlphabeticName varchar(40), cityEnglishName varchar(40), "
			+ "provinceID int, cityRemark varchar(40), citySort int, "
			+ "longitudeWest int, longitudeDegree int, longitudeMinute int, "
			+ "latitueNorth int, latitudeDegree int, latitudeMinute int, "
			+ "timezoneID int )";
	/**
	 * Columns come in the same order as the create statement, so a result can be read by index,
	 * from 1 for cityID to 14 for timezoneID.
	 */
	public static String select_city_table = "SELECT cityID, cityChineseName, "
			+ "cityAlphabeticName, cityEnglishName, "
			+ "provinceID, cityRemark, citySort, "
			+ "longitudeWest, longitudeDegree, longitudeMinute, "
			+ "latitueNorth, latitudeDegree, latitudeMinute, "
			+ "timezoneID  FROM " + TABLE_NAME;
	/**
	 * Deletes every row; deleteSQLStatement appends a WHERE clause to this string so that only
	 * matching rows are removed.
	 */
	public static String delete_city_table_all = "DELETE FROM " + TABLE_NAME;
	public static String drop_city_table = "drop table " + TABLE_NAME;

	private int cityID;
	private String cityChineseName;
	private String cityAlphabeticName;
	private String cityEnglishName;
	private int citySort;
	private int provinceID;
	private String cityRemark;
	private int longitudeWest;
	private int longitudeDegree;
	private int longitudeMinute;
	private int latitueNorth;
	private int latitudeDegree;
	private int latitudeMinute;
	private int timezoneID;
	
	public int getCityID() {
		return cityID;
	}
	public void setCityID(int cityID) {
		this.cityID = cityID;
	}
	public String getCityChineseName() {
		return cityChineseName;
	}
	public void setCityChineseName(String cityChineseName) {
		this.cityChineseName = cityChineseName;
	}
	public String getCityAlphabeticName() {
		return cityAlphabeticName;
	}
	public void setCityAlphabeticName(String cityAlphabeticName) {
		this.cityAlphabeticName = cityAlphabeticName;
	}
	public String getCityEnglishName() {
		return cityEnglishName;
	}
	public void setCityEnglishName(String cityEnglishName) {
		this.cityEnglishName = cityEnglishName;
	}
	public int getCitySort() {
		return citySort;
	}
	public void setCitySort(int citySort) {
		this.citySort = citySort;
	}
	public int getProvinceID() {
		return provinceID;
	}
	public void setProvinceID(int provinceID) {
		this.provinceID = provinceID;
	}
	public String getCityRemark() {
		return cityRemark;
	}
	public void setCityRemark(String cityRemark) {
		this.cityRemark = cityRemark;
	}
	public int getLongitudeWest() {
		return longitudeWest;
	}
	public void setLongitudeWest(int longitudeWest) {
		this.longitudeWest = longitudeWest;
	}
	public int getLongitudeDegree() {
		return longitudeDegree;
	}
	public void setLongitudeDegree(int longitudeDegree) {
		this.longitudeDegree = longitudeDegree;
	}
	public int getLongitudeMinute() {
		return longitudeMinute;
	}
	public void setLongitudeMinute(int longitudeMinute) {
		this.longitudeMinute = longitudeMinute;
	}
	public int getLatitueNorth() {
		return latitueNorth;
	}
	public void setLatitueNorth(int latitueNorth) {
		this.latitueNorth = latitueNorth;
	}
	public int getLatitudeDegree() {
		return latitudeDegree;
	}
	public void setLatitudeDegree(int latitudeDegree) {
		this.latitudeDegree = latitudeDegree;
	}
	public int getLatitudeMinute() {
		return latitudeMinute;
	}
	public void setLatitudeMinute(int latitudeMinute) {
		this.latitudeMinute = latitudeMinute;
	}
	public int getTimezoneID() {
		return timezoneID;
	}
	public void setTimezoneID(int timezoneID) {
		this.timezoneID = timezoneID;
	}
	
	// doubles single quotes so a value cannot end the SQL string literal
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Values go in by position, so they follow the create statement rather than the field order:
	 * provinceID comes before cityRemark and citySort. Text fields are escaped and quoted. A null
	 * text field becomes the quoted word null, because escape returns null and concatenation
	 * prints it. Example: O'Neil is written as 'O''Neil'.
	 */
	public String insertSQLStatement() {
		return "insert into " + TABLE_NAME + " values" + "(" 
				+ this.cityID + ", " 
				+ "'" + escape(this.cityChineseName) + "', " 
				+ "'" + escape(this.cityAlphabeticName) + "', " 
				+ "'" + escape(this.cityEnglishName) + "', " 
				+ this.provinceID + ", " 
				+ "'" + escape(this.cityRemark) + "', " 
				+ this.citySort + ", " 
				+ this.longitudeWest + ", " 
				+ this.longitudeDegree + ", " 
				+ this.longitudeMinute + ", " 
				+ this.latitueNorth + ", " 
				+ this.latitudeDegree + ", " 
				+ this.latitudeMinute + ", " 
				+ this.timezoneID 
				+ ")";
	}

	/**
	 * Uses only the argument, not this object's fields, and removes every row with exactly that
	 * Chinese name.
	 */
	public String deleteSQLStatement(String cityChineseName) {
		return delete_city_table_all + " WHERE " + "cityChineseName=" + "'" + escape(cityChineseName) + "'";
	}

	/**
	 * Example: provinceID 3 gives the full select followed by "where  provinceID = 3".
	 */
	public static String getSelectStatementWhereID(int provinceID) {
		String sql = select_city_table + " where" + "  provinceID = " + provinceID;
		return sql;
	}
	/**
	 * Dumps every field in column order inside brackets; unlike insertSQLStatement, it quotes text
	 * without escaping it.
	 */
	public String getInfo() {
		return "[" + this.cityID + ", " 
				+ "'" + this.cityChineseName + "', " 
				+ "'" + this.cityAlphabeticName + "', " 
				+ "'" + this.cityEnglishName + "', " 
				+ this.provinceID + ", " 
				+ "'" + this.cityRemark + "', " 
				+ this.citySort + ", " 
				+ this.longitudeWest + ", " 
				+ this.longitudeDegree + ", " 
				+ this.longitudeMinute + ", " 
				+ this.latitueNorth + ", " 
				+ this.latitudeDegree + ", " 
				+ this.latitudeMinute + ", " 
				+ this.timezoneID + "]";
	}
	@Override
	public String toString() {
		// Locale.equals compares language and country, so only en, en_US and en_GB count as
		// English, and en_CA falls through to the Chinese name. In the English branch
		// cityEnglishName must be non-null. Example: alphabetic Xian with English Sian yields
		// Xian(Sian); equal names print once.
		if (BaseModelInfo.locale.equals(Locale.ENGLISH) || BaseModelInfo.locale.equals(Locale.US) || BaseModelInfo.locale.equals(Locale.UK)) {
			if (this.cityEnglishName.equals(this.cityAlphabeticName))
				return this.cityAlphabeticName;
			else
				return this.cityAlphabeticName + "(" + this.cityEnglishName + ")";
		} else
			return this.cityChineseName;
	}
}
