/*
 * Records one aspect between two named planets as three moments, entry, exact and leave, each with
 * a Julian day, calendar date and time, an orb value and a chart. Callers fill the moments through
 * setters after construction, and nothing here computes them. The date and sign helpers read from
 * the stored charts, while the print methods and toString use stored fields, charts or both, so
 * which fields must be set depends on the method called. Instances sort by exact Julian day
 * through compareTo.
 */
package com.misaria.astrology.objects;

import com.misaria.astrology.kernel.Chart2ChartInfo;
import com.misaria.astrology.kernel.ChartInfo;

/**
 * The natural order is chronological by exact moment, so sorting a list of these puts the earliest
 * exact aspect first.
 */
public class AspectInTransitOrProgess implements Comparable<AspectInTransitOrProgess>{
	
	/**
	 * A Julian day is a double so its fraction can carry the time of day; it is stored apart from
	 * the hour, minute and second fields, and nothing here keeps them in step.
	 */
	private double entryJulianDay;
	private int entryYear;
	private int entryMonth;
	private int entryDay;
	private int entryHour;
	private int entryMinute;
	private int entrySecond;
	private double entryOrbValue;
	/**
	 * Only entry and leave have a real aspect value field; the exact moment has none.
	 */
	private double entryRealAspectValue;
	private ChartInfo entryChart;
	private double exactJulianDay;
	private int exactYear;
	private int exactMonth;
	private int exactDay;
	private int exactHour;
	private int exactMinute;
	private int exactSecond;
	private double exactOrbValue;
	private ChartInfo exactChart;
	private double leaveJulianDay;
	private int leaveYear;
	private int leaveMonth;
	private int leaveDay;
	private int leaveHour;
	private int leaveMinute;
	private int leaveSecond;
	private double leaveOrbValue;
	private double leaveRealAspectValue;
	private ChartInfo leaveChart;
	private String firstPlanetName;
	private String secondPlanetName;
	private String apsectName;
	/**
	 * Stays zero unless given through the seven-argument constructor or setApsectValue.
	 */
	private double apsectValue;
	
	
	/**
	 * Leaves the aspect value, all orbs, Julian days, date fields and charts at zero or null, so
	 * they must be set before any print or date method is used.
	 */
	public AspectInTransitOrProgess(String planet1, String planet2, String apsect) {
		super();
		this.apsectName = apsect;
		this.firstPlanetName = planet1;
		this.secondPlanetName = planet2;
	}
	
	
	/**
	 * The orb arguments map in order to entry, exact and leave; Julian days, date fields and
	 * charts are still left unset.
	 */
	public AspectInTransitOrProgess(String planet1, String planet2,
			String apsect, double aspectValue, double orbEntry ,
			double orbExact, double orbLeave ) {
		super();
		this.apsectName = apsect;
		this.apsectValue = aspectValue;
		this.firstPlanetName = planet1;
		this.secondPlanetName = planet2;
		this.entryOrbValue = orbEntry;
		this.exactOrbValue = orbExact;
		this.leaveOrbValue = orbLeave;
	}

	public String getApsectName() {
		return apsectName;
	}


	public void setApsectName(String apsectName) {
		this.apsectName = apsectName;
	}


	public double getApsectValue() {
		return apsectValue;
	}


	public void setApsectValue(double apsectValue) {
		this.apsectValue = apsectValue;
	}

	public String getFirstPlanetName() {
		return firstPlanetName;
	}

	public void setFirstPlanetName(String firstPlanetName) {
		this.firstPlanetName = firstPlanetName;
	}

	/**
	 * Reads secondPlanetName, as its setter writes it, despite the different spelling in the
	 * method names.
	 */
	public String getSecodePlanetName() {
		return secondPlanetName;
	}

	public void setSecodePlanetName(String secodePlanetName) {
		this.secondPlanetName = secodePlanetName;
	}

	public double getEntryOrbValue() {
		return entryOrbValue;
	}
	
	public void setEntryOrbValue(double orbValue) {
		this.entryOrbValue = orbValue;
	}

	public double getEntryJulianDay() {
		return entryJulianDay;
	}

	public void setEntryJulianDay(double entryJulianDay) {
		this.entryJulianDay = entryJulianDay;
	}

	public int getEntryYear() {
		return entryYear;
	}

	public void setEntryYear(int entryYear) {
		this.entryYear = entryYear;
	}

	public int getEntryMonth() {
		return entryMonth;
	}

	public void setEntryMonth(int entryMonth) {
		this.entryMonth = entryMonth;
	}

	public int getEntryDay() {
		return entryDay;
	}

	public void setEntryDay(int entryDay) {
		this.entryDay = entryDay;
	}

	public int getEntryHour() {
		return entryHour;
	}

	public void setEntryHour(int entryHour) {
		this.entryHour = entryHour;
	}

	public int getEntryMinute() {
		return entryMinute;
	}

	public void setEntryMinute(int entryMinute) {
		this.entryMinute = entryMinute;
	}

	public int getEntrySecond() {
		return entrySecond;
	}

	public void setEntrySecond(int entrySecond) {
		this.entrySecond = entrySecond;
	}

	public double getExactOrbValue() {
		return exactOrbValue;
	}

	public void setExactOrbValue(double exactOrbValue) {
		this.exactOrbValue = exactOrbValue;
	}

	public double getExactJulianDay() {
		return exactJulianDay;
	}

	public void setExactJulianDay(double exactJulianDay) {
		this.exactJulianDay = exactJulianDay;
	}

	public int getExactYear() {
		return exactYear;
	}

	public void setExactYear(int exactYear) {
		this.exactYear = exactYear;
	}

	public int getExactMonth() {
		return exactMonth;
	}

	public void setExactMonth(int exactMonth) {
		this.exactMonth = exactMonth;
	}

	public int getExactDay() {
		return exactDay;
	}

	public void setExactDay(int exactDay) {
		this.exactDay = exactDay;
	}

	public int getExactHour() {
		return exactHour;
	}

	public void setExactHour(int exactHour) {
		this.exactHour = exactHour;
	}

	public int getExactMinute() {
		return exactMinute;
	}

	public void setExactMinute(int exactMinute) {
		this.exactMinute = exactMinute;
	}

	public int getExactSecond() {
		return exactSecond;
	}

	public void setExactSecond(int exactSecond) {
		this.exactSecond = exactSecond;
	}

	public double getLeaveOrbValue() {
		return leaveOrbValue;
	}

	public void setLeaveOrbValue(double leaveOrbValue) {
		this.leaveOrbValue = leaveOrbValue;
	}

	public double getLeaveJulianDay() {
		return leaveJulianDay;
	}

	public void setLeaveJulianDay(double leaveJulianDay) {
		this.leaveJulianDay = leaveJulianDay;
	}

	public int getLeaveYear() {
		return leaveYear;
	}

	public void setLeaveYear(int leaveYear) {
		this.leaveYear = leaveYear;
	}

	public int getLeaveMonth() {
		return leaveMonth;
	}

	public void setLeaveMonth(int leaveMonth) {
		this.leaveMonth = leaveMonth;
	}

	public int getLeaveDay() {
		return leaveDay;
	}

	public void setLeaveDay(int leaveDay) {
		this.leaveDay = leaveDay;
	}

	public int getLeaveHour() {
		return leaveHour;
	}

	public void setLeaveHour(int leaveHour) {
		this.leaveHour = leaveHour;
	}

	public int getLeaveMinute() {
		return leaveMinute;
	}

	public void setLeaveMinute(int leaveMinute) {
		this.leaveMinute = leaveMinute;
	}

	public int getLeaveSecond() {
		return leaveSecond;
	}

	public void setLeaveSecond(int leaveSecond) {
		this.leaveSecond = leaveSecond;
	}

	public ChartInfo getEntryChart() {
		return entryChart;
	}


	public void setEntryChart(ChartInfo entryChart) {
		this.entryChart = entryChart;
	}


	public ChartInfo getExactChart() {
		return exactChart;
	}


	public void setExactChart(ChartInfo exactChart) {
		this.exactChart = exactChart;
	}


	public ChartInfo getLeaveChart() {
		return leaveChart;
	}


	public void setLeaveChart(ChartInfo leaveChart) {
		this.leaveChart = leaveChart;
	}


	public double getEntryRealAspectValue() {
		return entryRealAspectValue;
	}


	public void setEntryRealAspectValue(double entryRealAspectValue) {
		this.entryRealAspectValue = entryRealAspectValue;
	}


	public double getLeaveRealAspectValue() {
		return leaveRealAspectValue;
	}


	public void setLeaveRealAspectValue(double leaveRealAspectValue) {
		this.leaveRealAspectValue = leaveRealAspectValue;
	}


	public String getExactDate() {
		// Built from the exact chart's user date, not from exactYear, exactMonth and exactDay, so
		// the two can differ when set separately; a null exact chart throws NullPointerException.
		return exactChart.getUser().getYear() + "-" 
				+ exactChart.getUser().getMonth() + "-" 
				+ exactChart.getUser().getDay();
	}
	
	public String getEntryDate() {
		// Same pattern as getExactDate, but read from the entry chart, which must be set.
		return entryChart.getUser().getYear() + "-" 
				+ entryChart.getUser().getMonth() + "-" 
				+ entryChart.getUser().getDay();
	}
	
	public String getLeaveDate() {
		// Same pattern again, read from the leave chart, which must be set.
		return leaveChart.getUser().getYear() + "-" 
				+ leaveChart.getUser().getMonth() + "-" 
				+ leaveChart.getUser().getDay();
	}
	
	public String getExactSign(){
		// Requires exactChart to be a Chart2ChartInfo, or the cast throws ClassCastException.
		// Takes the second planet from the other chart and joins elements 1, 0 and 2 of its sign
		// position, in that order.
		return ((Chart2ChartInfo)exactChart).getAnotherChartInfo().getPlanet(secondPlanetName).getPositionInSign()[1]
		+((Chart2ChartInfo)exactChart).getAnotherChartInfo().getPlanet(secondPlanetName).getPositionInSign()[0]
		+((Chart2ChartInfo)exactChart).getAnotherChartInfo().getPlanet(secondPlanetName).getPositionInSign()[2];
	}
	
	public String printInfo(){
		// Uses the stored int date fields and orbs, not the charts, so it works when no chart is
		// set; the order is exact, entry, then leave.
		return "[" + exactYear + "/" + exactMonth + "/" + exactDay + ", " +  exactOrbValue + ", " + entryYear + "/" + entryMonth + "/" + entryDay
				+ ", " +  entryOrbValue + ", " + leaveYear + "/" + leaveMonth + "/" + leaveDay
				+ ", " +  leaveOrbValue + ", " + firstPlanetName + "<" + this.apsectName + ">" + secondPlanetName + "]";
	}
	
	public String printInfoByChart(){
		
		// Reads dates from all three charts, so entryChart, exactChart and leaveChart must each be
		// set.
		return "[" + exactChart.getUser().getYear() + "/" + exactChart.getUser().getMonth() + "/" + exactChart.getUser().getDay() 
				+ ", " + entryChart.getUser().getYear() + "/" + entryChart.getUser().getMonth() + "/" + entryChart.getUser().getDay() 
				+ ", " + leaveChart.getUser().getYear() + "/" + leaveChart.getUser().getMonth() + "/" + leaveChart.getUser().getDay() 
				+ ", " + firstPlanetName + "<" + this.apsectName + ">" + secondPlanetName + "]";
	}
	
	public String printInfoWithSign(){
		return "[" + exactYear + "/" + exactMonth + "/" + exactDay + ", " + exactOrbValue + ", " + entryYear + "/" + entryMonth + "/" + entryDay
				+ ", " +  entryOrbValue + ", " + leaveYear + "/" + leaveMonth + "/" + leaveDay
				+ ", " +  leaveOrbValue + ", " 
				+ firstPlanetName + "(" + this.exactChart.getPlanet(this.firstPlanetName).getPositionInHouseAnotherChart()+ ") " + this.exactChart.getPlanet(firstPlanetName).getIsForward() + " <" + this.apsectName + ">" 
				+ secondPlanetName + " @" 
				+ ((Chart2ChartInfo)exactChart).getAnotherChartInfo().getPlanet(secondPlanetName).getPositionInSign()[1]
				+((Chart2ChartInfo)exactChart).getAnotherChartInfo().getPlanet(secondPlanetName).getPositionInSign()[0]
				+((Chart2ChartInfo)exactChart).getAnotherChartInfo().getPlanet(secondPlanetName).getPositionInSign()[2] + "]";
				
	}
	
	public String toString() {
		// The fullest dump: it adds the Julian day and hour, minute and second for each moment,
		// and needs no chart.
		return "[" + exactJulianDay + "-" + exactYear + "/" + exactMonth + "/" + exactDay + ", " + exactHour + ":" + exactMinute + ":" + exactSecond + ", " +  exactOrbValue
				+ ", " + entryJulianDay + "-" + entryYear + "/" + entryMonth + "/" + entryDay + ", " + entryHour + ":" + entryMinute + ":" + entrySecond + ", " + entryOrbValue
				+ ", " + leaveJulianDay + "-" + leaveYear + "/" + leaveMonth + "/" + leaveDay + ", " + leaveHour + ":" + leaveMinute + ":" + leaveSecond + ", " + leaveOrbValue
				+ ", " + firstPlanetName + "<" + this.apsectName + ">" + secondPlanetName + "]";
	}


	@Override
	public int compareTo(AspectInTransitOrProgess b) {
		// Compares exact Julian days only, and ties give 0; if either value is NaN both tests fail
		// and the result is 0 as well. Example: 2459000.5 against 2459001.0 gives -1.
		if(this.getExactJulianDay() > b.getExactJulianDay())
			return 1;
		else if(this.getExactJulianDay() < b.getExactJulianDay())
			return -1;
		else 
			return 0;
	}

}
