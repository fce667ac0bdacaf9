/*
 * Fixes the geometry of the chart wheel: 360 degrees, 12 house sectors of 30 degrees and 60
 * element sectors of 6 degrees, five per house.
 */
package com.misaria.astrology.screens;

public class ChartScreen  {
	
	
	public static final int HOUSE_DEGREE_NUM = 360;
	
	public static final int HOUSE_SECTOR_NUM = 12;
	
	
	public static final double THETA_INC_WITH360 = Math.PI/180;
	
	/**
	 * Math.PI/30 radians is 6 degrees, the width of one element sector.
	 */
	public static final double THETA_INC_WITH72 = Math.PI/30;
	
	public static final double THETA_INC_WITH12 = Math.PI/6;
	
	public static final double ELEMENT_DEGREE_UNIT = 6;
	
	// element sector number in the whole chart and inside each house
	public static final int ELEMENT_SECTOR_NUM = 60;
	
	public static final int ELEMENT_SECTOR_NUM_IN_HOUSE = 5;
	
	public static final String DEGREE_SYMBOL = "°";
	
	public static final String MINUTE_SYMBOL = "'";
	
}
