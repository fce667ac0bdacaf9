/*
 * Holds one row of a timezone table and builds the SQL text that creates, reads, fills, clears and
 * drops that table. The eight instance fields map one to one onto the eight columns, in the order
 * used by the create, select and insert statements, so adding a column means changing all three
 * together. Statements are plain strings with values spliced in, and text values pass through
 * escapeSql first. toString picks a display name from the shared locale in BaseModelInfo.
 */
package com.misaria.astrology.model;

import java.util.Locale;

public class TimezoneInfoDB {
	/**
	 * Must stay above the statement fields below, because static fields initialize in textual
	 * order and those strings read this value once, when the class loads.
	 */
	private static String TABLE_NAME = "timezone";
	private int timezoneID;
	private String timezoneType;
	private String timezoneChineseName;
	private String timezoneEnglishName;
	/**
	 * Stored as an int, not a boolean, and its getter isTimezoneWest returns that raw int.
	 */
	private int timezoneWest;
	private int timezoneHour;
	private int timezoneMinute;
	private int timezoneSecond;
	
	
	public int getTimezoneID() {
		return timezoneID;
	}


	public void setTimezoneID(int timezoneID) {
		this.timezoneID = timezoneID;
	}


	public String getTimezoneType() {
		return timezoneType;
	}


	public void setTimezoneType(String timezoneType) {
		this.timezoneType = timezoneType;
	}


	public String getTimezoneChineseName() {
		return timezoneChineseName;
	}


	public void setTimezoneChineseName(String timezoneChineseName) {
		this.timezoneChineseName = timezoneChineseName;
	}


	public String getTimezoneEnglishName() {
		return timezoneEnglishName;
	}


	public void setTimezoneEnglishName(String timezoneEnglishName) {
		this.timezoneEnglishName = timezoneEnglishName;
	}


	public int isTimezoneWest() {
		return timezoneWest;
	}


	public void setTimezoneWest(int timezoneWest) {
		this.timezoneWest = timezoneWest;
	}


	public int getTimezoneHour() {
		return timezoneHour;
	}


	public void setTimezoneHour(int timezoneHour) {
		this.timezoneHour = timezoneHour;
	}


	public int getTimezoneMinute() {
		return timezoneMinute;
	}


	public void setTimezoneMinute(int timezoneMinute) {
		this.timezoneMinute = timezoneMinute;
	}


	public int getTimezoneSecond() {
		return timezoneSecond;
	}


	public void setTimezoneSecond(int timezoneSecond) {
		this.timezoneSecond = timezoneSecond;
	}

	/**
	 * This column order is the positional order insertSQLStatement depends on, since its insert
	 * names no columns.
	 */
	public static String create_timezone_table = "create table " + TABLE_NAME + "(timezoneID int, timezoneType varchar(40), timezoneChineseName varchar(40)," +
			" timezoneEnglishName varchar(40), timezoneWest int, timezoneHour int, timezoneMinute int, timezoneSecond int )";
	
	public static String select_timezone_table = "SELECT timezoneID, timezoneType, timezoneChineseName, timezoneEnglishName, timezoneWest, timezoneHour, " +
			"timezoneMinute, timezoneSecond  FROM " + TABLE_NAME;
	
	/**
	 * With no WHERE clause this empties the whole table; deleteSQLStatement appends its own
	 * condition to it.
	 */
	public static String delete_timezone_table_all = "DELETE FROM " + TABLE_NAME;
	
	public static String drop_timezone_table = "drop table " + TABLE_NAME;
	
	// Doubles single quotes so a value can be embedded in an SQL string literal.
	private static String escapeSql(String value) {
		// Example: O'Neil becomes O''Neil, which reads back as O'Neil inside quotes; null passes
		// through as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	public String insertSQLStatement(){
		// Values go in column order, with text fields quoted and escaped; a null text field is
		// joined in as the word null inside quotes, so it is stored as that text rather than as
		// SQL NULL.
		return "insert into " + TABLE_NAME + " values("
				+ this.timezoneID + ", '" + escapeSql(this.timezoneType) + "', '" +  escapeSql(this.timezoneChineseName) + "', '" + escapeSql(this.timezoneEnglishName) +
				"', " + this.timezoneWest + ", " + this.timezoneHour + ", " + this.timezoneMinute + ", " + this.timezoneSecond + ")";
	}
	
	
	public  String deleteSQLStatement(String name){
		
		// Reads no instance state and matches by Chinese name only, so every row sharing that name
		// is deleted.
		return delete_timezone_table_all + " WHERE " + "timezoneChineseName='" + escapeSql(name) + "'";
	}
	
	public static String getSelectStatementWhereID(int id){
		// The id is an int, so it is appended as bare digits; for id 5 the clause ends in
		// timezoneID = 5.
		return select_timezone_table +  " where " + " timezoneID = " + id;
	}


	public String getInfo() {
		// Unlike insertSQLStatement, values appear raw with no quote escaping, so this text is for
		// reading, not for SQL.
		return "["+ this.timezoneID + ", '" + this.timezoneType + "', '" +  this.timezoneChineseName + "', '" + this.timezoneEnglishName +
				"', " + this.timezoneWest + ", " + this.timezoneHour + ", " + this.timezoneMinute + ", " + this.timezoneSecond + "]" ;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Covers the same eight fields that equals compares, so equal objects always hash equally.
		result = prime
				* result
				+ ((timezoneChineseName == null) ? 0 : timezoneChineseName
						.hashCode());
		result = prime
				* result
				+ ((timezoneEnglishName == null) ? 0 : timezoneEnglishName
						.hashCode());
		result = prime * result + timezoneHour;
		result = prime * result + timezoneID;
		result = prime * result + timezoneMinute;
		result = prime * result + timezoneSecond;
		result = prime * result
				+ ((timezoneType == null) ? 0 : timezoneType.hashCode());
		result = prime * result + timezoneWest;
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TimezoneInfoDB other = (TimezoneInfoDB) obj;
		if (timezoneChineseName == null) {
			if (other.timezoneChineseName != null)
				return false;
		} else if (!timezoneChineseName.equals(other.timezoneChineseName))
			return false;
		if (timezoneEnglishName == null) {
			if (other.timezoneEnglishName != null)
				return false;
		} else if (!timezoneEnglishName.equals(other.timezoneEnglishName))
			return false;
		if (timezoneHour != other.timezoneHour)
			return false;
		if (timezoneID != other.timezoneID)
			return false;
		if (timezoneMinute != other.timezoneMinute)
			return false;
		if (timezoneSecond != other.timezoneSecond)
			return false;
		if (timezoneType == null) {
			if (other.timezoneType != null)
				return false;
		} else if (!timezoneType.equals(other.timezoneType))
			return false;
		if (timezoneWest != other.timezoneWest)
			return false;
		return true;
	}


	@Override
	public String toString() {
		// Only these three exact locales select the English name; any other, including other
		// English regions such as Canada, falls back to the Chinese name. With Locale.US the
		// result is the type in parentheses followed by the English name.
		if( BaseModelInfo.locale.equals(Locale.ENGLISH)
				|| BaseModelInfo.locale.equals(Locale.US)
				|| BaseModelInfo.locale.equals(Locale.UK)	)
			return "(" + this.timezoneType + ")" +this.timezoneEnglishName;
		else 
			return "(" + this.timezoneType + ")" +this.timezoneChineseName;
	
	}
	
	
}
