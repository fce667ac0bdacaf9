/*
 * Flattens one aspect result into plain values for output: dates as strings, orbs as doubles, the
 * two planet names and the aspect name, the house number and sign of each planet in the natal
 * chart, and a retrograde value. It only stores and prints, and nothing here fills it.
 */
package com.misaria.astrology.objects;

public class AspectsResultFormat {

	/**
	 * Fields have package access, so classes in this package can read and write them directly,
	 * bypassing the setters.
	 */
	String type;
	/**
	 * Dates are kept as ready-made strings, and no format is enforced here.
	 */
	String entryDate;
	double entryOrb;
	String exactDate;
	double exactOrb;
	String leaveDate;
 	double leaveOrb;
	String planetName1;
 	String planetName2;
 	String aspectName;
 	/**
 	 * Ints default to 0 when never set, which cannot be told apart from an explicit 0.
 	 */
 	int houseTransitPlanetInNatalChart;
 	int housrNatalPlanetInNatalChart;
 	/**
 	 * Signs are free text, unlike the int house fields.
 	 */
 	String signTransitPlanetInNatalChart;
 	String signNatalPlanetInNatalChart;
 	/**
 	 * An int rather than a boolean; its values are whatever the filling code puts in.
 	 */
 	int retrogradeTranistPlanet;
 	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getEntryDate() {
		return entryDate;
	}
	public void setEntryDate(String entryDate) {
		this.entryDate = entryDate;
	}
	public double getEntryOrb() {
		return entryOrb;
	}
	public void setEntryOrb(double entryOrb) {
		this.entryOrb = entryOrb;
	}
	public String getExactDate() {
		return exactDate;
	}
	public void setExactDate(String exactDate) {
		this.exactDate = exactDate;
	}
	public double getExactOrb() {
		return exactOrb;
	}
	public void setExactOrb(double exactOrb) {
		this.exactOrb = exactOrb;
	}
	public String getLeaveDate() {
		return leaveDate;
	}
	public void setLeaveDate(String leaveDate) {
		this.leaveDate = leaveDate;
	}
	public double getLeaveOrb() {
		return leaveOrb;
	}
	public void setLeaveOrb(double leaveOrb) {
		this.leaveOrb = leaveOrb;
	}
	public String getPlanetName1() {
		return planetName1;
	}
	public void setPlanetName1(String planetName1) {
		this.planetName1 = planetName1;
	}
	public String getPlanetName2() {
		return planetName2;
	}
	public void setPlanetName2(String planetName2) {
		this.planetName2 = planetName2;
	}
	public String getAspectName() {
		return aspectName;
	}
	public void setAspectName(String aspectName) {
		this.aspectName = aspectName;
	}
	public int getHouseTransitPlanetInNatalChart() {
		return houseTransitPlanetInNatalChart;
	}
	public void setHouseTransitPlanetInNatalChart(
			int houseTransitPlanetInNatalChart) {
		this.houseTransitPlanetInNatalChart = houseTransitPlanetInNatalChart;
	}
	public int getHousrNatalPlanetInNatalChart() {
		return housrNatalPlanetInNatalChart;
	}
	public void setHousrNatalPlanetInNatalChart(
			int housrNatalPlanetInNatalChart) {
		this.housrNatalPlanetInNatalChart = housrNatalPlanetInNatalChart;
	}
	public String getSignTransitPlanetInNatalChart() {
		return signTransitPlanetInNatalChart;
	}
	public void setSignTransitPlanetInNatalChart(
			String signTransitPlanetInNatalChart) {
		this.signTransitPlanetInNatalChart = signTransitPlanetInNatalChart;
	}
	public String getSignNatalPlanetInNatalChart() {
		return signNatalPlanetInNatalChart;
	}
	public void setSignNatalPlanetInNatalChart(String signNatalPlanetInNatalChart) {
		this.signNatalPlanetInNatalChart = signNatalPlanetInNatalChart;
	}
	public int getRetrogradeTranistPlanet() {
		return retrogradeTranistPlanet;
	}
	public void setRetrogradeTranistPlanet(int retrogradeTranistPlanet) {
		this.retrogradeTranistPlanet = retrogradeTranistPlanet;
	}
	
	
	@Override
	public String toString() {
		// The output opens with the fixed label AspectForDotNet rather than the class name, so
		// searches of printed output should use that label; unset strings print as null.
		return "AspectForDotNet [type=" + type + ", entryDate=" + entryDate
				+ ", entryOrb=" + entryOrb + ", exactDate=" + exactDate
				+ ", exactOrb=" + exactOrb + ", leaveDate=" + leaveDate
				+ ", leaveOrb=" + leaveOrb + ", planetName1=" + planetName1
				+ ", planetName2=" + planetName2 + ", aspectName=" + aspectName + 
				", houseTransitPlanetInNatalChart=" + houseTransitPlanetInNatalChart +
				", housrNatalPlanetInNatalChart=" + housrNatalPlanetInNatalChart +
				", signTransitPlanetInNatalChart=" + signTransitPlanetInNatalChart +
				", signNatalPlanetInNatalChart=" + signNatalPlanetInNatalChart +
				", retrogradeTranistPlanet=" + retrogradeTranistPlanet +
				"]";
	}
	
}
