package com.misaria.astrology;

import com.misaria.astrology.kernel.UserInfo;

/** Birth data for the kernel's tests, filled the way the input form fills it. */
public class Births {

	/** Beijing, 116°25'E 39°55'N, GMT+08:00: the form's default place. */
	public static UserInfo beijing(int year, int month, int day, int hour, int minute) {
		return user(year, month, day, hour, minute, "GMT+08:00", false, 116, 25, true, 39, 55);
	}

	public static UserInfo user(int year, int month, int day, int hour, int minute,
			String timezone, boolean west, int longitudeDegree, int longitudeMinute,
			boolean north, int latitudeDegree, int latitudeMinute) {
		UserInfo user = new UserInfo();
		user.setLastName("Test");
		user.setGender("Male");
		user.setYear(year);
		user.setMonth(month);
		user.setDay(day);
		user.setHour(hour);
		user.setMinute(minute);
		user.setWest(west);
		user.setLongitudeDeree(longitudeDegree);
		user.setLongitudeMinute(longitudeMinute);
		user.setNorth(north);
		user.setLatitudeDegree(latitudeDegree);
		user.setLatitudeMinute(latitudeMinute);
		user.setTimezoneType(timezone);
		return user;
	}
}
