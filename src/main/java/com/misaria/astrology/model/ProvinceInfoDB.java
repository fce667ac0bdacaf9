/*
 * Maps one province row, tied to a country by countryID, to a bean and builds SQL text for it.
 * Static strings act on the whole table, and methods build a per-row insert, a delete by Chinese
 * name and a select by country. toString picks the display name from the shared locale in
 * BaseModelInfo.
 */
package com.misaria.astrology.model;

import java.util.Locale;

public class ProvinceInfoDB {
	private static String TABLE_NAME = "province";
	
	/*
	 * 创建省省数据表
	 */
	public static String create_province_table = "create table " + TABLE_NAME
			+ "(provinceID int, provinceChineseName varchar(40), "
			+ "provinceAlphabeticName varchar(40), provinceEnglishName varchar(40), "
			+ "countryID int, provinceRemark varchar(40), provinceSort int )";
	/*
	 * 查询省省数据表
	 */
	public static String select_province_table = "SELECT provinceID, provinceChineseName, "
			+ "provinceAlphabeticName, provinceEnglishName, "
			+ "countryID, provinceRemark, provinceSort  FROM "
			+ TABLE_NAME;
	/*
	 * 删除省省数据表
	 */
	public static String delete_province_table_all = "DELETE FROM " + TABLE_NAME;
	/*
	 * 撤销省省数据表
	 */
	public static String drop_province_table = "drop table " + TABLE_NAME;

	/**
	 * Fields are declared in a different order from the columns (provinceSort comes before
	 * countryID); the SQL methods follow the column order.
	 */
	private int provinceID;
	private String provinceChineseName;
	private String provinceAlphabeticName;
	private String provinceEnglishName;
	private int provinceSort;
	private int countryID;
	private String provinceRemark;
	
	public int getProvinceID() {
		return provinceID;
	}
	public void setProvinceID(int provinceID) {
		this.provinceID = provinceID;
	}
	public String getProvinceChineseName() {
		return provinceChineseName;
	}
	public void setProvinceChineseName(String provinceChineseName) {
		this.provinceChineseName = provinceChineseName;
	}
	public String getProvinceAlphabeticName() {
		return provinceAlphabeticName;
	}
	public void setProvinceAlphabeticName(String provinceAlphabeticName) {
		this.provinceAlphabeticName = provinceAlphabeticName;
	}
	public int getProvinceSort() {
		return provinceSort;
	}
	public void setProvinceSort(int provinceSort) {
		this.provinceSort = provinceSort;
	}
	public int getCountryID() {
		return countryID;
	}
	public void setCountryID(int countryID) {
		this.countryID = countryID;
	}
	public String getProvinceRemark() {
		return provinceRemark;
	}
	public void setProvinceRemark(String provinceRemark) {
		this.provinceRemark = provinceRemark;
	}
	
	
	
	public String getProvinceEnglishName() {
		return provinceEnglishName;
	}
	public void setProvinceEnglishName(String provinceEnglishName) {
		this.provinceEnglishName = provinceEnglishName;
	}
	// doubles single quotes so a value cannot end the SQL string literal
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	/**
	 * Writes seven values by position: provinceID, the three escaped and quoted names, countryID,
	 * the quoted remark, then provinceSort. A name such as O'Hara is written as 'O''Hara', and a
	 * null name becomes 'null'.
	 */
	public String insertSQLStatement() {
		return "insert into " + TABLE_NAME + " values" + "(" 
				+ this.provinceID + ", " 
				+ "'" + escape(this.provinceChineseName) + "', " 
				+ "'" + escape(this.provinceAlphabeticName) + "', " 
				+ "'" + escape(this.provinceEnglishName) + "', " 
				+ this.countryID + ", " 
				+ "'" + escape(this.provinceRemark) + "', " 
				+ this.provinceSort 
				+ ")";
	}

	public String deleteSQLStatement(String provinceChineseName) {
		// Uses only the argument and removes every province with exactly that Chinese name, in any
		// country.
		return delete_province_table_all + " WHERE " + "provinceChineseName =" + "'" + escape(provinceChineseName) + "'";
	}

	public static String getSelectStatementWhereID(int countryID) {
		// Example: countryID 1 yields the full select followed by "where countryID = 1".
		String sql = select_province_table + " where" + " countryID = " + countryID;
		return sql;
	}
	public String getInfo() {
		// Unlike the city and county versions, no field is quoted here; the values are only
		// comma-separated inside brackets.
		return "[" + this.provinceID + ", " + this.provinceChineseName + ", " 
					+ this.provinceAlphabeticName +", " + this.provinceEnglishName + ", " 
					+ this.countryID + ", " + this.provinceRemark + ", " + this.provinceSort + "]" ;
	}
	@Override
	public String toString() {
		// Only Locale.ENGLISH, US and UK give the English form, because Locale.equals checks
		// country too, and provinceEnglishName must be non-null then. Equal alphabetic and English
		// names print once; otherwise the result is alphabetic(English).
		if (BaseModelInfo.locale.equals(Locale.ENGLISH) || BaseModelInfo.locale.equals(Locale.US) || BaseModelInfo.locale.equals(Locale.UK)) {
			if (this.provinceEnglishName.equals(this.provinceAlphabeticName))
				return this.provinceAlphabeticName;
			else
				return this.provinceAlphabeticName + "(" + this.provinceEnglishName + ")";
		} else
			return this.provinceChineseName;
	}
}
