/*
 * Holds one saved birth record and the SQL text that creates, reads and deletes rows of its table.
 * The select statement lists the same 19 columns in the same order as the create statement, so
 * position 0 is _id, 10 is longitudeWest and 18 is timezoneTypeIndex. The by-id statements add a
 * "?" placeholder for the caller to bind, and toString gives the one-line summary of the record.
 * The west and north flags are booleans here, while the table stores them as text.
 */
package com.misaria.astrology.model;

import java.io.Serializable;

/**
 * One saved birth record of the user table in users.db, plus the SQL text for it. The columns are
 * read back by position, so select_user_table keeps the create order.
 */
public class UserInfoDB implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The create and select strings are built from this value once, when the class loads.
	 * deleteSQLStatementById reads it again on every call.
	 */
	public static String TABLE_NAME = "user";

	/**
	 * The west and north flags are text columns holding "true" or "false".
	 */
	public static String create_user_table = "create table " + TABLE_NAME
			+ "(_id integer primary key autoincrement, name varchar(40), gender varchar(10), "
			+ "year int, month int, day int, hour int, minute int, second int, "
			+ "birthPlace varchar(100), longitudeWest varchar(5), "
			+ "longitudeDegree int, longitudeMinute int, longitudeSecond int, "
			+ "latitudeNorth varchar(5), latitudeDegree int, latitudeMinute int, "
			+ "latitudeSecond int, timezoneTypeIndex int)";
	/**
	 * There is no WHERE clause here, so the by-id method can append one directly. Keep every
	 * column of the create statement in the same position here, because a reader that goes by
	 * index depends on it.
	 */
	public static String select_user_table = "SELECT _id, name, gender, "
			+ "year, month, day, hour, minute, second, birthPlace, "
			+ "longitudeWest, longitudeDegree, longitudeMinute, longitudeSecond, "
			+ "latitudeNorth, latitudeDegree, latitudeMinute, latitudeSecond, "
			+ "timezoneTypeIndex FROM " + TABLE_NAME;

	/**
	 * Holds the row's _id, which is the value bound to the "?" of both by-id statements.
	 */
	private int id;
	private String name;
	private String gender;
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private int second;
	/**
	 * Maps to the birthPlace column. The summary line prints it unchanged.
	 */
	private String place;
	/**
	 * Maps to the longitudeWest text column, which the table stores as "true" or "false".
	 */
	private boolean west;
	private int longitudeDeree;
	private int longitudeMinute;
	private int longitudeSecond;
	/**
	 * Maps to the latitudeNorth text column. It uses the same true/false text as the west flag.
	 */
	private boolean north;
	private int latitudeDegree;
	private int latitudeMinute;
	private int latitudeSecond;
	/**
	 * The zone is stored as an int index, not as its text such as "GMT+08:00".
	 */
	private int timezoneTypeIndex;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public int getHour() {
		return hour;
	}
	public void setHour(int hour) {
		this.hour = hour;
	}
	public int getMinute() {
		return minute;
	}
	public void setMinute(int minute) {
		this.minute = minute;
	}
	public int getSecond() {
		return second;
	}
	public void setSecond(int second) {
		this.second = second;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public boolean getWest() {
		return west;
	}
	public void setWest(boolean west) {
		this.west = west;
	}
	public int getLongitudeDeree() {
		return longitudeDeree;
	}
	public void setLongitudeDeree(int longitudeDeree) {
		this.longitudeDeree = longitudeDeree;
	}
	public int getLongitudeMinute() {
		return longitudeMinute;
	}
	public void setLongitudeMinute(int longitudeMinute) {
		this.longitudeMinute = longitudeMinute;
	}
	public int getLongitudeSecond() {
		return longitudeSecond;
	}
	public void setLongitudeSecond(int longitudeSecond) {
		this.longitudeSecond = longitudeSecond;
	}
	public boolean getNorth() {
		return north;
	}
	public void setNorth(boolean north) {
		this.north = north;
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
	public int getLatitudeSecond() {
		return latitudeSecond;
	}
	public void setLatitudeSecond(int latitudeSecond) {
		this.latitudeSecond = latitudeSecond;
	}
	public int getTimezoneTypeIndex() {
		return timezoneTypeIndex;
	}
	public void setTimezoneTypeIndex(int timezoneTypeIndex) {
		this.timezoneTypeIndex = timezoneTypeIndex;
	}

	/**
	 * Selects the row of one id; the id is passed as the query's argument.
	 */
	public String selectSQLStatementById() {
		// Appending works only because select_user_table ends with the table name. Any clause
		// added there would have to come after this WHERE.
		return select_user_table + " where _id=?";
	}

	/**
	 * Deletes the row of one id; the id is passed as the statement's argument.
	 */
	public String deleteSQLStatementById() {
		// The table name is read at call time here, unlike the two static statements.
		return "DELETE FROM " + TABLE_NAME + " where _id=?";
	}

	/**
	 * The birth date, time and place, shown under the name in the saved-record list, e.g.
	 * "1990-05-17 08:30 China,Beijing".
	 */
	@Override
	public String toString() {
		// Only the year is unpadded, so year 5 prints as "5-01-01". Seconds are left out. A null
		// place prints as "null" through %s.
		return String.format("%d-%02d-%02d %02d:%02d %s", year, month, day, hour, minute, place);
	}
}
