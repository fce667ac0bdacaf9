/*
 * Holds one planet's drawing state: its name, planet and sign bitmaps, degree and minute text, an
 * integer x/y pair for each of those four items, its house number and two positions. swePos drives
 * compareTo, which HouseInScreen uses to order planets. screenPos is the angle HouseInScreen reads
 * to pick a slot and then overwrites with the slot's angle. Nothing here computes coordinates;
 * callers set them.
 */
package com.misaria.android.screen;

import android.graphics.Bitmap;

public class PlanetInScreen implements Comparable<PlanetInScreen>{

	private String planetName;
	private Bitmap planetBitmap;
	private int planetBitmapX;
	private int planetBitmapY;
	private String SignName;
	private Bitmap SignBitmap;
	private int SignBitmapX;
	private int SignBitmapY;
	private String degree;
	private int degreeX;
	private int degreeY;
	private String minute;
	private int minuteX;
	private int minuteY;	
	private int houseNumber;
	/**
	 * Only the difference from another planet's value matters to compareTo, and a gap above 180
	 * reverses the order.
	 */
	private double swePos;
	/**
	 * HouseInScreen.sortPlanetsList reads this in the same units as the house's screenPos, and
	 * computePlanetPositionInScreen replaces it. After layout it therefore holds the slot angle,
	 * not the input angle.
	 */
	private double screenPos;

	/**
	 * Only the name is set here; bitmaps and strings stay null and numbers stay zero until their
	 * setters run.
	 */
	public PlanetInScreen(String name){
		this.planetName=name;
	}

	public String getPlanetName() {
		return planetName;
	}
	public void setPlanetName(String planetName) {
		this.planetName = planetName;
	}

	public Bitmap getPlanetBitmap() {
		return planetBitmap;
	}
	public void setPlanetBitmap(Bitmap planetBitmap) {
		this.planetBitmap = planetBitmap;
	}

	public int getPlanetBitmapX() {
		return planetBitmapX;
	}
	public void setPlanetBitmapX(int planetBitmapX) {
		this.planetBitmapX = planetBitmapX;
	}

	public int getPlanetBitmapY() {
		return planetBitmapY;
	}
	public void setPlanetBitmapY(int planetBitmapY) {
		this.planetBitmapY = planetBitmapY;
	}

	public String getSignName() {
		return SignName;
	}
	public void setSignName(String signName) {
		SignName = signName;
	}

	public Bitmap getSignBitmap() {
		return SignBitmap;
	}
	public void setSignBitmap(Bitmap signBitmap) {
		SignBitmap = signBitmap;
	}

	public int getSignBitmapX() {
		return SignBitmapX;
	}
	public void setSignBitmapX(int signBitmapX) {
		SignBitmapX = signBitmapX;
	}

	public int getSignBitmapY() {
		return SignBitmapY;
	}
	public void setSignBitmapY(int signBitmapY) {
		SignBitmapY = signBitmapY;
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
	 * Orders by swePos with a wrap: when this is lower by more than 180 it sorts after, e.g. 10
	 * after 350, and when it is higher by more than 180 it sorts before. Equal values return 0.
	 */
	@Override
	public int compareTo(PlanetInScreen another) {
		// Ties on swePos return 0 whatever the screenPos or name, so Collections.sort, being
		// stable, keeps such planets in insertion order.
		if((this.swePos)>(another.swePos)){
			return (this.swePos-another.swePos)>180 ? -1 : 1;
		}
		else if((this.swePos)<(another.swePos)){
			if((Math.abs(this.swePos-another.swePos))>180){
				return 1;
			}
			else{
				return -1;
			}
		}
		else{
			return 0;
		}
	}

}
