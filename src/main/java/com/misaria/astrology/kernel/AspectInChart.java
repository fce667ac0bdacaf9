/*
 * Plain record of one aspect between two planets, each named and tied to the chart it comes from.
 * Fields are package-private, so kernel classes can read them directly. NatalCalculation keeps
 * only records whose apsectDoubleValue is zero or more. Chart2ChartInfo keeps only records with a
 * non-empty aspectName whose chart1 does not equal chart2.
 */
package com.misaria.astrology.kernel;

public class AspectInChart {

	/**
	 * An empty string marks a record that Chart2ChartInfo filters out; a null name passes that
	 * test.
	 */
	String aspectName;
	double aspectValue;
	String planentName1;
	/**
	 * Chart2ChartInfo's filters call equals on this, so it must be non-null for any record they
	 * read.
	 */
	ChartInfo chart1;
	String planentName2;
	ChartInfo chart2;
	double apsectDoubleValue;
	/**
	 * Degree and minute are stored separately, and nothing here derives them from
	 * apsectDoubleValue, so setting one does not update the others.
	 */
	int apsectDegreeValue;
	int aspectMinuteValue;
	/**
	 * Is entry or leave the orb.
	 */
	String apsectEnryOrLeave;
	double aspectActualOrbValue;

	public ChartInfo getChart1() {
		return chart1;
	}

	public void setChart1(ChartInfo chart1) {
		this.chart1 = chart1;
	}

	public ChartInfo getChart2() {
		return chart2;
	}

	public void setChart2(ChartInfo chart2) {
		this.chart2 = chart2;
	}

	public String getPlanentName1() {
		return planentName1;
	}

	public void setPlanentName1(String planentName1) {
		this.planentName1 = planentName1;
	}

	public String getPlanentName2() {
		return planentName2;
	}

	public void setPlanentName2(String planentName2) {
		this.planentName2 = planentName2;
	}

	public double getApsectDoubleValue() {
		return apsectDoubleValue;
	}

	public void setApsectDoubleValue(double apsectDoubleValue) {
		this.apsectDoubleValue = apsectDoubleValue;
	}

	public int getApsectDegreeValue() {
		return apsectDegreeValue;
	}

	public void setApsectDegreeValue(int apsectDegreeValue) {
		this.apsectDegreeValue = apsectDegreeValue;
	}

	public int getAspectMinuteValue() {
		return aspectMinuteValue;
	}

	public void setAspectMinuteValue(int aspectMinuteValue) {
		this.aspectMinuteValue = aspectMinuteValue;
	}


	public String getAspectName() {
		return aspectName;
	}

	public void setAspectName(String aspectName) {
		this.aspectName = aspectName;
	}

	public double getAspectValue() {
		return aspectValue;
	}

	public void setAspectValue(double aspectValue) {
		this.aspectValue = aspectValue;
	}

	public String getApsectEnryOrLeave() {
		return apsectEnryOrLeave;
	}

	public void setApsectEnryOrLeave(String apsectEnryOrLeave) {
		this.apsectEnryOrLeave = apsectEnryOrLeave;
	}

	public double getAspectActualOrbValue() {
		return aspectActualOrbValue;
	}

	public void setAspectActualOrbValue(double aspectActualOrbValue) {
		this.aspectActualOrbValue = aspectActualOrbValue;
	}



	/**
	 * String concatenation prints null fields as null and shows chart1 and chart2 through their
	 * own toString.
	 */
	public String toString() {
		return "AspectInChart [aspectName=" + aspectName + ", aspectValue="
				+ aspectValue + ", planentName1=" + planentName1 + ", chart1="
				+ chart1 + ", planentName2=" + planentName2
				+ ", chart2=" + chart2 + ", apsectDoubleValue="
				+ apsectDoubleValue + ", apsectDegreeValue="
				+ apsectDegreeValue + ", aspectMinuteValue="
				+ aspectMinuteValue + ", apsectEnryOrLeave="
				+ apsectEnryOrLeave + ", aspectActualOrbValue="
				+ aspectActualOrbValue + "]";
	}






}
