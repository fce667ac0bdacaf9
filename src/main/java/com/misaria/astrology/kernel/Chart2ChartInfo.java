/*
 * Extends a chart with a second chart to compare against: it computes angles between planets of
 * the two charts and reads back the resulting cross-chart aspects. The
 * computeAllAngleBetweenCharts overloads fill planetAngleBetweenCharts, keyed by this chart's
 * planet name. The name-based getters read only that table, so they return null or nothing until a
 * compute call has run. A failure for a single planet or pair is swallowed and that entry is
 * skipped.
 */
package com.misaria.astrology.kernel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import swisseph.SwissEph;

public class Chart2ChartInfo extends ChartInfo{

	public ChartInfo anotherChartInfo = null;

	/**
	 * Hashtable.put replaces the value for an existing key, so after the nested loop each name
	 * holds the result of its last successful computeAngle. A null result throws and is skipped
	 * like any other failure.
	 */
	private Hashtable<String, PlanetInfo> planetAngleBetweenCharts = new Hashtable<String, PlanetInfo>();

	public Chart2ChartInfo(UserInfo user) {
		super(user);
	}

	public Chart2ChartInfo(UserInfo user, ChartCustomization chartSetting) {
		super(user, chartSetting);
	}

	public Chart2ChartInfo(UserInfo user, ChartCustomization chartSetting, SwissEph myEph) {
		super(user, chartSetting, myEph);
	}


	public Chart2ChartInfo(UserInfo user, ChartInfo anotherChartInfo2) {
		super(user);
		this.anotherChartInfo = anotherChartInfo2;
	}

	public ChartInfo getAnotherChartInfo() {
		return anotherChartInfo;
	}

	public void setAnotherChartInfo(ChartInfo anotherChartInfo) {
		this.anotherChartInfo = anotherChartInfo;
	}

	public void computeAllAngleBetweenCharts(ChartInfo anotherChart) {

		// Uses the chart passed in rather than anotherChartInfo, which stays unchanged.
		PlanetInfo[] planets1 = this.getPlanetsSelectedInChart();
		PlanetInfo[] planets2 = anotherChart.getPlanetsSelectedInChart();

		for(int i=0;i<planets1.length;i++){
			for(int j=0;j<planets2.length;j++){
				try {
					this.planetAngleBetweenCharts.put(planets1[i].getPlanetName(),this.computeAngle(planets1[i], planets2[j]));

				} catch (Exception e) {

				}
			}
		}


	}

	public void computeAllAngleBetweenCharts() {

		PlanetInfo[] planets1 = this.getPlanetsSelectedInChart();
		// This line is outside the try, so a null anotherChartInfo throws to the caller instead of
		// being swallowed.
		PlanetInfo[] planets2 = this.anotherChartInfo.getPlanetsSelectedInChart();

		for(int i=0;i<planets1.length;i++){
			for(int j=0;j<planets2.length;j++){
				try {
					this.planetAngleBetweenCharts.put(planets1[i].getPlanetName(),this.computeAngle(planets1[i], planets2[j]));

				} catch (Exception e) {

				}
			}
		}
	}

	public void computeAllAngleBetweenCharts(String[] planetsName1,
			String[] planetsName2) {

		PlanetInfo[] planets1 = new PlanetInfo[planetsName1.length];
		PlanetInfo[] planets2 = new PlanetInfo[planetsName2.length];
		for(int m=0;m<planetsName1.length;m++){
			// If getPlanet returns null for a name, the getPlanetName call below throws inside the
			// try and that planet's pairs are skipped.
			planets1[m] = this.getPlanet(planetsName1[m]);

		}
		for(int n=0;n<planetsName2.length;n++){
			planets2[n] = this.anotherChartInfo.getPlanet(planetsName2[n]);
		}

		for(int i=0;i<planets1.length;i++){
			for(int j=0;j<planets2.length;j++){
				try {
					this.planetAngleBetweenCharts.put(planets1[i].getPlanetName(),this.computeAngle(planets1[i], planets2[j]));

				} catch (Exception e) {

				}
			}
		}

	}

	public void computeAllAngleBetweenCharts(String planetName1,
			String planetName2) {
		PlanetInfo planets1 = this.getPlanet(planetName1);
		PlanetInfo planets2 = this.anotherChartInfo.getPlanet(planetName2);

		try {
			this.planetAngleBetweenCharts.put(planets1.getPlanetName(),this.computeAngle(planets1, planets2));
		} catch (Exception e) {

		}


	}


	public void computePlanetsPosInAnotherChart(){
		PlanetInfo[] planets = this.getPlanetsSelectedInChart();
		for(int i=0;i<planets.length;i++){
			try {
				// Places each of this chart's selected planets in the other chart's houses; a
				// planet whose placement throws is left as it was.
				planets[i].computePlanetInHouse(this.anotherChartInfo);
			} catch (Exception e) {

			}
		}
	}

	public ArrayList<AspectInChart> getAspectPlanetBetweenCharts(
			String planetName) {
		ArrayList<AspectInChart> aspectsList = new ArrayList<AspectInChart>();

		PlanetInfo planets = this.planetAngleBetweenCharts.get(planetName);
		if(planets!=null){
			ArrayList<AspectInChart> aspectsListInPlanet = planets.getAspects();
			Iterator<AspectInChart> iterator = aspectsListInPlanet.iterator();
			while(iterator.hasNext()){
				AspectInChart aspectInPlanet = iterator.next();
				// "".equals is null-safe on the name, but getChart1 must be non-null or the loop
				// throws.
				if(!"".equals(aspectInPlanet.getAspectName())&&aspectInPlanet.getChart1()
						.equals(aspectInPlanet.getChart2())==false){
					aspectsList.add(aspectInPlanet);
				}
			}
			return aspectsList;
		}
		// Null means no angles were stored for this name, while an empty list means none passed
		// the filter.
		return null;
	}

	public AspectInChart getAspectPlanetBetweenCharts(
			String planetName1,String planetName2) {

		PlanetInfo planets = this.planetAngleBetweenCharts.get(planetName1);
		if(planets!=null){
			ArrayList<AspectInChart> aspectsListInPlanet = planets.getAspects();
			Iterator<AspectInChart> iterator = aspectsListInPlanet.iterator();
			while(iterator.hasNext()){
				AspectInChart aspectInPlanet = iterator.next();
				if(!"".equals(aspectInPlanet.getAspectName())&&aspectInPlanet.getChart1()
						.equals(aspectInPlanet.getChart2())==false
						&&aspectInPlanet.getPlanentName2().equals(planetName2)){
					return aspectInPlanet;
				}
			}
		}
		return null;
	}

	public ArrayList<AspectInChart> getAspectPlanetBetweenCharts(
			String[] planetName1,String[] planetName2) {
		ArrayList<AspectInChart> aspectsList = new ArrayList<AspectInChart>();
		// Matching uses equals against this fixed-size view of the caller's array; names missing
		// from the table are skipped silently.
		List<String> planet2List = Arrays.asList(planetName2);

		for(int i=0;i<planetName1.length;i++){
			PlanetInfo planets = this.planetAngleBetweenCharts.get(planetName1[i]);
			if(planets!=null){
				ArrayList<AspectInChart> aspectsListInPlanet = planets.getAspects();
				Iterator<AspectInChart> iterator = aspectsListInPlanet.iterator();
				while(iterator.hasNext()){
					AspectInChart aspectInPlanet = iterator.next();
					if(!"".equals(aspectInPlanet.getAspectName())&&aspectInPlanet.getChart1()
							.equals(aspectInPlanet.getChart2())==false
							&&planet2List.contains(aspectInPlanet.getPlanentName2())){
						aspectsList.add(aspectInPlanet);
					}
				}
			 }
		}
		return aspectsList;
	}

	public ArrayList<AspectInChart> getAspectPlanetBetweenCharts() {
		// Unlike the other getters, this one ignores planetAngleBetweenCharts. It reads the
		// aspects held on this chart's selected planets and keeps those whose second planet is
		// selected in anotherChartInfo.
		PlanetInfo[] planet1 = this.getPlanetsSelectedInChart();
		PlanetInfo[] planet2 = this.anotherChartInfo.getPlanetsSelectedInChart();
		ArrayList<AspectInChart> aspectsList = new ArrayList<AspectInChart>();
		List<String> planet2List = new ArrayList<String>();
		for(int j=0;j<planet2.length;j++){
			planet2List.add(planet2[j].getPlanetName());
		}

		for(int i=0;i<planet1.length;i++){

			ArrayList<AspectInChart> aspectsListInPlanet = planet1[i].getAspects();
			Iterator<AspectInChart> iterator = aspectsListInPlanet.iterator();
			while(iterator.hasNext()){
				AspectInChart aspectInPlanet = iterator.next();
				if(!"".equals(aspectInPlanet.getAspectName())&&aspectInPlanet.getChart1()
						.equals(aspectInPlanet.getChart2())==false
						&&planet2List.contains(aspectInPlanet.getPlanentName2())){
					aspectsList.add(aspectInPlanet);
				}
			}
		}
		return aspectsList;
	}

}
