/*
 * Holds data for one house of a chart: its number, the cusp longitude from swe_houses, and the
 * sign description from szZodiac, all set by ChartInfo.computeHouseCupsInChart.
 */
package com.misaria.astrology.kernel;

public class HouseInChart {
	
	/**
	 * House number from 1 to 12 as set by ChartInfo, despite the field's name.
	 */
	private int houseName;
	private double sweHouseCusp;
	private String[] houseInSign;
	
	public HouseInChart(int houseName)
	{
		this.houseName=houseName;
	}
	
	public int getHouseName() {
		return houseName;
	}

	public void setHouseName(int houseName) {
		this.houseName = houseName;
	}

	public double getSweHouseCusp() {
		return sweHouseCusp;
	}

	public void setSweHouseCusp(double sweHouseCusp) {
		this.sweHouseCusp = sweHouseCusp;
	}

	public String[] getHouseInSign() {
		return houseInSign;
	}

	public void setHouseInSign(String[] houseInSign) {
		this.houseInSign = houseInSign;
	}
	

}
