/*
 * Drives a single natal chart. setUserInfo stores the user and computes its Julian time,
 * calculateChart builds a fresh ChartInfo from that user, and the getters read that chart, so they
 * need calculateChart to have run first.
 */
package com.misaria.astrology.calculations;

import com.misaria.astrology.kernel.AspectInChart;
import com.misaria.astrology.kernel.ChartInfo;
import com.misaria.astrology.kernel.HouseInChart;
import com.misaria.astrology.kernel.PlanetInfo;
import com.misaria.astrology.kernel.UserInfo;

public class NatalCalculation {

	private UserInfo natalUser = null;
	private ChartInfo natalChart=null;

	public NatalCalculation() {
	}

	public void setUserInfo(UserInfo user) {
		this.natalUser = user;
		this.natalUser.computeJulianTime();
	}

	public UserInfo getUserInfo(){
		return natalUser;
	}
	public ChartInfo getChartInfo(){
		return natalChart;
	}

	public boolean calculateChart() {
		boolean result=false;

		this.natalChart = new ChartInfo(natalUser);
		natalChart.computeJulianTime();

		try{
			// A failure here makes calculateChart return false. natalChart already points at the
			// new, partly computed chart, and the planet and angle steps are skipped.
			this.natalChart.computeHouseCupsInChart();
		}catch (Exception e) {
			return result;
		}

		this.natalChart.computeAllPlanetsInChart();
		this.natalChart.computeAllAngle();

		result = true;
		return result;

	}

	public HouseInChart[] getHousesInChart() {

		return this.natalChart.getHousesInChart();

	}

	public PlanetInfo[] getPlanetsInChart() {

		return this.natalChart.getPlanetsSelectedInChart();
	}


	public AspectInChart[] getAspects() {
		java.util.ArrayList<AspectInChart> allList = this.natalChart.getAllAspectsList();
		java.util.ArrayList<AspectInChart> list = new java.util.ArrayList<AspectInChart>();

		java.util.Iterator<AspectInChart> iterator = allList.iterator();
		while(iterator.hasNext()){
			AspectInChart oldAspects = iterator.next();
			// Keeps aspects whose apsectDoubleValue is zero or above, in list order, then copies
			// them into an array of exactly that size.
			if(oldAspects.getApsectDoubleValue()>=0){
				list.add(oldAspects);
			}
		}

		AspectInChart[] aspects = new AspectInChart[list.size()];
		int i = 0;
		java.util.Iterator<AspectInChart> iter= list.iterator();
		while(iter.hasNext()){
			aspects[i]=iter.next();
			i=i+1;
		}
		return aspects;
	}

}
