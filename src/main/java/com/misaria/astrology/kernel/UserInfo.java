package com.misaria.astrology.kernel;

import java.io.Serializable;

import swisseph.SweDate;

/**
 * The birth data of one person as the input form gives it: name, gender, local date and time,
 * place, coordinates and the timezone text of the form's spinner (such as "GMT+08:00").
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String lastName;
	private String gender;
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private int second;
	private String country;
	private String province;
	private String city;
	private String county;
	/** 1 for west, -1 for east. */
	private int west = -1;
	private int longitudeDeree;
	private int longitudeMinute;
	private int longitudeSecond;
	/** 1 for north, -1 for south. */
	private int north = 1;
	private int latitudeDegree;
	private int latitudeMinute;
	private int latitudeSecond;
	private String timezoneType;
	/** 1 east of Greenwich (GMT+), -1 west of it (GMT-); the parts below carry no sign. */
	private int timezoneSign = 1;
	private int timezoneHour;
	private int timezoneMinute;
	private int timezoneSecond;
	/** -1 until computeJulianTime has run. */
	private double julianDayUT = -1;

	/**
	 * Splits timezoneType, "GMT+HH:MM" as the form's spinner gives it, into its sign, hours and
	 * minutes.
	 */
	public void computeTimezone() {
		timezoneSign = timezoneType.charAt(3) == '-' ? -1 : 1;
		timezoneHour = Integer.parseInt(timezoneType.substring(4, 6));
		timezoneMinute = Integer.parseInt(timezoneType.substring(7, 9));
		timezoneSecond = 0;
	}

	/**
	 * The Julian day in UT of the local date and time: the zone's signed offset is taken off the
	 * local hour. For example 2000-01-01 08:00 at GMT+08:00 is 2000-01-01 00:00 UT.
	 */
	public double computeJulianTime() {
		computeTimezone();
		double offset = timezoneSign
				* (timezoneHour + timezoneMinute / 60.0 + timezoneSecond / 3600.0);
		double localHour = hour + minute / 60.0 + second / 3600.0;
		julianDayUT = new SweDate(year, month, day, localHour - offset).getJulDay();
		return julianDayUT;
	}

	public double getJulianDayUT() {
		return julianDayUT;
	}

	/** The local date and time as "yyyy/MM/dd HH:mm:ss". */
	public String getDate() {
		return String.format("%04d/%02d/%02d %02d:%02d:%02d", year, month, day, hour, minute,
				second);
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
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

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public int getWest() {
		return west;
	}

	/** Takes the longitude toggle: checked is west. */
	public void setWest(boolean west) {
		this.west = west ? 1 : -1;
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

	public int getNorth() {
		return north;
	}

	/** Takes the latitude toggle: checked is north. */
	public void setNorth(boolean north) {
		this.north = north ? 1 : -1;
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

	public String getTimezoneType() {
		return timezoneType;
	}

	public void setTimezoneType(String timezoneType) {
		this.timezoneType = timezoneType;
	}

	public int getTimezoneSign() {
		return timezoneSign;
	}

	public int getTimezoneHour() {
		return timezoneHour;
	}

	public int getTimezoneMinute() {
		return timezoneMinute;
	}

	public int getTimezoneSecond() {
		return timezoneSecond;
	}
}
