/*
 * Parses "yyyy-MM-dd, HH:mm:ss" text into Calendar objects in a named zone, shifts them forward or
 * back by a Calendar field, and compares two such strings. A null zone name falls back to
 * GMT+8:00. Parse failures are swallowed: the Calendar then holds the current time, and
 * compareDates returns 0.
 */
package com.misaria.astrology.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTool {
	
	/**
	 * Step used when a caller passes zero or a negative unit count.
	 */
	public static final int timeUnitsPerInterval = 1;
	
	/**
	 * Shared by every method. SimpleDateFormat is not thread-safe, so use it from only one thread
	 * at a time. The methods that take a zone set it here before they parse, so the text is read
	 * in that zone.
	 */
	public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd, HH:mm:ss");

	/**
	 *  print the next time having timeUnits increased
	 * @param strTime
	 * @param timezoneName  default timezoneName=GMT+8:00
	 * @param timePeriodType  incremental time period type like YEAR=1, MONTH=2, DATE=5, HOUR_OF_DAY=11, MINUTE=12,...
	 * @param timeUnits     denotes incremental numbers of time period type above
	 * @return
	 */
	public static Calendar printNextTime(String strTime, String timezoneName, int timePeriodType, int timeUnits){

		// TimeZone.getTimeZone returns GMT for an unrecognised ID, so a misspelt name yields GMT
		// rather than an error.
		String defaultTimezone = "GMT+8:00";
		
		if(timezoneName!=null)
			defaultTimezone = timezoneName;
		
		TimeZone tz = TimeZone.getTimeZone(defaultTimezone);		
	    Calendar cal =Calendar.getInstance(tz);
		
		int defaultTimePeriodType = Calendar.DATE;
		
		if(timePeriodType>0)
			defaultTimePeriodType = timePeriodType;
			
	    try    {
	    	int i = timeUnits;
	    	// Zero or negative counts become one step, so this method only moves forward;
	    	// printPreviousTime covers the other direction.
	    	if(timeUnits<=0)
	    		i = timeUnitsPerInterval;
	    	// The zone stays on the shared formatter after return, so compareDates later parses in
	    	// whichever zone was set last.
	    	sdf.setTimeZone(tz);
	    	Date date =sdf.parse(strTime);
	    	cal.setTime(date);
	    	cal.add(defaultTimePeriodType, i);

	    } catch (Exception parseTemp){
	    	
	    }
	   
		return cal;

	}
	
	
/**
 * Same as printNextTime but adds the negated count, so 3 with Calendar.HOUR_OF_DAY moves back
 * three hours.
 */
public static Calendar printPreviousTime(String strTime, String timezoneName, int timePeriodType, int timeUnits){
		
		String defaultTimezone = "GMT+8:00";
		
		if(timezoneName!=null)
			defaultTimezone = timezoneName;
		
		TimeZone tz = TimeZone.getTimeZone(defaultTimezone);		
	    Calendar cal =Calendar.getInstance(tz);
		
		int defaultTimePeriodType = Calendar.DATE;
		
		if(timePeriodType>0)
			defaultTimePeriodType = timePeriodType;
			
	    try    {
	    	int i = timeUnits;
	    	if(timeUnits<=0)
	    		i = timeUnitsPerInterval;
	    	sdf.setTimeZone(tz);
	    	Date date =sdf.parse(strTime);
	    	cal.setTime(date);
	    	cal.add(defaultTimePeriodType, i*(-1));

	    } catch (Exception parseTemp){
	    	
	    }
	   
		return cal;
	}

	/**
	 * Both strings are parsed in the same zone, so their order does not depend on that zone; the
	 * result is 1, -1 or 0, and also 0 when either fails to parse.
	 */
	public static int compareDates(String date1, String date2) {
		int i = 0;
		try {
			Date dt1 =sdf.parse(date1);
			Date dt2 =sdf.parse(date2);
			
			if(dt1.getTime() > dt2.getTime()) {
				i = 1;
			} else if(dt1.getTime() < dt2.getTime()) {
				i = -1;
			} else {
				i = 0;
			}
	    } catch (Exception exception) {
	    	
	    }
		return i;
	}

    public static Calendar getCalendarDate(Date date, String timezoneName){
		
		String defaultTimezone = "GMT+8:00";
		
		if(timezoneName!=null)
			defaultTimezone = timezoneName;
		
		TimeZone tz = TimeZone.getTimeZone(defaultTimezone);		
	    Calendar cal =Calendar.getInstance(tz);
	    
	    cal.setTime(date);
			
		return cal;

	}
    
    public static Calendar getCalendarDate(String strTime, String timezoneName){
		
		String defaultTimezone = "GMT+8:00";
		
		if(timezoneName!=null)
			defaultTimezone = timezoneName;
		
		TimeZone tz = TimeZone.getTimeZone(defaultTimezone);		
	    Calendar cal =Calendar.getInstance(tz);
	    
		try {
			sdf.setTimeZone(tz);
			Date date =sdf.parse(strTime);
			cal.setTime(date);
		} catch (ParseException e) {
			
		}		
			
		return cal;

	}
    
    /**
     * Uses its own non-lenient formatter, so an out-of-range field such as month 13 fails instead
     * of rolling over; returns null on failure.
     */
    public static Date getDate(String time,String format){
       Date date = null;
       try{
    	   SimpleDateFormat df = new SimpleDateFormat(format);
           df.setLenient(false);
           date= df.parse(time);
       }  catch (ParseException e){
       		
       }
       return date;
    }
    
    
    /**
     * Parses in the given zone exactly as getCalendarDate(String, String) does, with no further
     * adjustment here.
     */
    public static Calendar checkDSTForChina(String strTime, String timezoneName){
    	
		String defaultTimezone = "GMT+8:00";
		
		if(timezoneName!=null)
			defaultTimezone = timezoneName;
		
		TimeZone tz = TimeZone.getTimeZone(defaultTimezone);		
	    Calendar cal =Calendar.getInstance(tz);
		
    	try {
    		sdf.setTimeZone(tz);
    		Date date =sdf.parse(strTime);
           	cal.setTime(date);
    	} catch (Exception e) {
    		
    	}
        
        return cal;
    }
}
