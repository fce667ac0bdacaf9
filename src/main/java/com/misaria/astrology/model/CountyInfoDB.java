/*
 * Maps one county row, tied to its city by cityID, to a bean and produces SQL text for it. Static
 * strings create, read, clear and drop the table, and methods build a per-row insert, a delete by
 * Chinese name and a select by city. Location is kept as separate integer degree and minute
 * fields, with longitudeWest and latitueNorth integers alongside, as in the city table but with no
 * timezone column. toString picks a display name from the shared locale in BaseModelInfo.
 */
package com.misaria.astrology.model;

import java.util.Locale;

public class CountyInfoDB {
	private static String TABLE_NAME = "county";

	/*
	 * 创建县市数据表
	 */
	public static String create_county_table = "create table " + TABLE_NAME
			+ " (countyID int, countyChineseName varchar(60), "
			+ "countyAlphabeticName varchar(60), countyEnglishName varchar(60), "
			+ "cityID int, countyRemark varchar(60), countySort int, "
			+ "longitudeWest int, longitudeDegree int, longitudeMinute int, "
			+ "latitueNorth int, latitudeDegree int, latitudeMinute int )";
	/*
	 * 查询县市数据表
	 */
	public static String select_county_table = "SELECT countyID, countyChineseName, "
			+ "countyAlphabeticName, countyEnglishName, "
			+ "cityID, countyRemark, countySort, "
			+ "longitudeWest, longitudeDegree, longitudeMinute, "
			+ "latitueNorth, latitudeDegree, latitudeMinute  FROM "
			+ TABLE_NAME;
	/*
	 * 删除县市数据表
	 */
	public static String delete_county_table_all = "DELETE FROM " + TABLE_NAME;
	/*
	 * 撤销县市数据表
	 */
	public static String drop_county_table = "drop table " + TABLE_NAME;

	/**
	 * Fields are declared in a different order from the columns (countySort comes before cityID);
	 * insertSQLStatement and getInfo follow the column order.
	 */
	private int countyID;
	private String countyChineseName;
	private String countyAlphabeticName;
	private String countyEnglishName;
	private int countySort;
	private int cityID;
	private String countyRemark;
	private int longitudeWest;
	private int longitudeDegree;
	private int longitudeMinute;
	private int latitueNorth;
	private int latitudeDegree;
	private int latitudeMinute;
	
	public int getCountyID() {
		return countyID;
	}

	public void setCountyID(int countyID) {
		this.countyID = countyID;
	}

	public String getCountyChineseName() {
		return countyChineseName;
	}

	public void setCountyChineseName(String countyChineseName) {
		this.countyChineseName = countyChineseName;
	}

	public String getCountyAlphabeticName() {
		return countyAlphabeticName;
	}

	public void setCountyAlphabeticName(String countyAlphabeticName) {
		this.countyAlphabeticName = countyAlphabeticName;
	}

	public int getCountySort() {
		return countySort;
	}

	public void setCountySort(int countySort) {
		this.countySort = countySort;
	}

	public String getCountyEnglishName() {
		return countyEnglishName;
	}

	public void setCountyEnglishName(String countyEnglishName) {
		this.countyEnglishName = countyEnglishName;
	}
	
	public int getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public String getCountyRemark() {
		return countyRemark;
	}

	public void setCountyRemark(String countyRemark) {
		this.countyRemark = countyRemark;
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

	public int getLatitueNorth() {
		return latitueNorth;
	}

	public void setLatitueNorth(int latitueNorth) {
		this.latitueNorth = latitueNorth;
	}

	public int getLongitudeMinute() {
		return longitudeMinute;
	}

	public void setLongitudeMinute(int longitudeMinute) {
		this.longitudeMinute = longitudeMinute;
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
	
	// doubles single quotes so a value cannot end the SQL string literal
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Writes thirteen values by position in create-statement order, with cityID before
	 * countyRemark and countySort. Names and the remark are escaped and quoted, and a null among
	 * them is written as 'null'. Example: the remark Bob's becomes 'Bob''s'.
	 */
	public String insertSQLStatement() {
		return "insert into " + TABLE_NAME + " values" + "(" 
				+ this.countyID + ", " 
				+ "'" + escape(this.countyChineseName) + "', " 
				+ "'" + escape(this.countyAlphabeticName) + "', " 
				+ "'" + escape(this.countyEnglishName) + "', " 
				+ this.cityID + ", " 
				+ "'" + escape(this.countyRemark) + "', " 
				+ this.countySort + ", " 
				+ this.longitudeWest + ", " 
				+ this.longitudeDegree + ", " 
				+ this.longitudeMinute + ", " 
				+ this.latitueNorth + ", " 
				+ this.latitudeDegree + ", " 
				+ this.latitudeMinute 
				+ ")";
	}

	/*
	 * 根据某一个字段名删除
	 */
	public String deleteSQLStatement(String countyChineseName) {
		// Uses only the argument. It removes every county with exactly that Chinese name in any
		// city, since no cityID is added to the condition.
		return delete_county_table_all + " WHERE " + "countyChineseName=" + "'" + escape(countyChineseName) + "'";
	}
	/*
	 * 根据上一级ID
	 */
	public static String getSelectStatementWhereID(int cityID) {
		// Example: cityID 12 produces the full select followed by "where cityID = 12". The int is
		// concatenated directly, so it needs no escaping.
		String sql = select_county_table + " where" + " cityID = " + cityID;
		return sql;
	}
	
	/**
	 * Uses the same order as insertSQLStatement, with names quoted but not escaped.
	 */
	public String getInfo() {
		return "[" + this.countyID + ", " 
				+ "'" + this.countyChineseName + "', " 
				+ "'" + this.countyAlphabeticName + "', " 
				+ "'" + this.countyEnglishName + "', " 
				+ this.cityID + ", " 
				+ "'" + this.countyRemark + "', " 
				+ this.countySort + ", " 
				+ this.longitudeWest + ", " 
				+ this.longitudeDegree + ", " 
				+ this.longitudeMinute + ", " 
				+ this.latitueNorth + ", " 
				+ this.latitudeDegree + ", " 
				+ this.latitudeMinute + "]" ;
	}
	@Override
	public String toString() {
		// Locale.equals compares language and country, so only en, en_US and en_GB give the
		// English form, and countyEnglishName must be non-null there. Example: alphabetic Xian and
		// English Sian give Xian(Sian); equal names print once.
		if (BaseModelInfo.locale.equals(Locale.ENGLISH) || BaseModelInfo.locale.equals(Locale.US) || BaseModelInfo.locale.equals(Locale.UK)) {
			if (this.countyEnglishName.equals(this.countyAlphabeticName))
				return this.countyAlphabeticName;
			else
				return this.countyAlphabeticName + "(" + this.countyEnglishName + ")";
		} else
			return this.countyChineseName;
	}
}
