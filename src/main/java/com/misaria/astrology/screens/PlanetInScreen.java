/*
 * Holds everything needed to draw one planet on the chart: its name, its glyph and sign bitmaps,
 * its degree and minute text, and an x/y pixel position for each of these four pieces. It also
 * keeps the house number, the raw ephemeris longitude (swePos) and the angle where it is drawn
 * (screenPos). compareTo orders planets by swePos alone and treats the zodiac as a circle, so
 * planets in a house that spans 0 degrees can still be sorted.
 */
package com.misaria.astrology.screens;

import android.graphics.Bitmap;

public class PlanetInScreen implements Comparable<PlanetInScreen>{
	
	// planet image
	private String planetName;
	
	private Bitmap planetImage;
	
	private int planetImageX;
	
	private int planetImageY;
	
	// planet sign image
	private String SignName;
	
	private Bitmap SignImage;
	
	private int SignImageX;
	
	private int SignImageY;
	
	// degree number of planet in arcdegree like 21
	private String degree;
	
	private int degreeX;
	
	private int degreeY;
	
	// minute number of planet in arcdegree like 27
	private String minute;
	
	private int minuteX;
	
	private int minuteY;
	
	// house number ranging 1~12
	private int houseNumber;
	
	// degree in swe ephemeris map 
	private double swePos;
	
	// degree in screen map
	private double screenPos;
	
	
	/**
	 * Only the name is set; images and text stay null and coordinates and positions stay zero
	 * until their setters run.
	 */
	public PlanetInScreen(String planetName) {
		super();
		this.planetName = planetName;
	}

	public String getPlanetName() {
		return planetName;
	}

	public void setPlanetName(String planetName) {
		this.planetName = planetName;
	}

	public Bitmap getPlanetImage() {
		return planetImage;
	}

	public void setPlanetImage(Bitmap planetImage) {
		this.planetImage = planetImage;
	}

	public int getPlanetImageX() {
		return planetImageX;
	}

	public void setPlanetImageX(int planetImageX) {
		this.planetImageX = planetImageX;
	}

	public int getPlanetImageY() {
		return planetImageY;
	}

	public void setPlanetImageY(int planetImageY) {
		this.planetImageY = planetImageY;
	}

	public String getSignName() {
		return SignName;
	}

	public void setSignName(String signName) {
		SignName = signName;
	}

	public Bitmap getSignImage() {
		return SignImage;
	}

	public void setSignImage(Bitmap signImage) {
		SignImage = signImage;
	}

	public int getSignImageX() {
		return SignImageX;
	}

	public void setSignImageX(int signImageX) {
		SignImageX = signImageX;
	}

	public int getSignImageY() {
		return SignImageY;
	}

	public void setSignImageY(int signImageY) {
		SignImageY = signImageY;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public int getDegreeX() {
		return degreeX;
	}

	public void setDegreeX(int degreeX) {
		this.degreeX = degreeX;
	}

	public int getDegreeY() {
		return degreeY;
	}

	public void setDegreeY(int degreeY) {
		this.degreeY = degreeY;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public int getMinuteX() {
		return minuteX;
	}

	public void setMinuteX(int minuteX) {
		this.minuteX = minuteX;
	}

	public int getMinuteY() {
		return minuteY;
	}

	public void setMinuteY(int minuteY) {
		this.minuteY = minuteY;
	}

	public int getHouseNumber() {
		return houseNumber;
	}

	public void setHouseNumber(int houseNumber) {
		this.houseNumber = houseNumber;
	}

	public double getSwePos() {
		return swePos;
	}

	public void setSwePos(double swePos) {
		this.swePos = swePos;
	}

	public double getScreenPos() {
		return screenPos;
	}

	public void setScreenPos(double screenPos) {
		this.screenPos = screenPos;
	}

	/**
	 * Orders along the shorter arc: a planet sorts after another when it lies less than 180
	 * degrees ahead of it. For 350 against 10 the gap is 340, which is over 180, so 350 returns -1
	 * and sorts first; equal positions return 0.
	 */
	public int compareTo(PlanetInScreen another) {
		int ret=0;
		if(this.swePos>another.swePos)
			ret = (this.swePos-another.swePos)>180 ? -1 : 1;
		else if(this.swePos<another.swePos){
			// Mirror of the branch above: a gap over 180 means the other point sits behind across
			// 0 degrees, so this one sorts after it.
			if(Math.abs(this.swePos-another.swePos)>180)
				ret = 1;
			else
				ret = -1;	
		}
		return ret;
	}

}
