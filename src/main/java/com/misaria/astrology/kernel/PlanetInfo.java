package com.misaria.astrology.kernel;

import com.misaria.astrology.tools.AspectOrbsTool;
import com.misaria.astrology.tools.AstroStaticMethods;
import com.misaria.astrology.tools.properties.HousesPropertiesTool;
import com.misaria.astrology.tools.properties.PlanetsPropertiesTool;

import java.util.ArrayList;
import java.util.Arrays;

import swisseph.SweConst;
import swisseph.SweDate;
import swisseph.SwissEph;

/**
 * an object which record all of the information of planet in a specific time.
 */
public class PlanetInfo implements Comparable<PlanetInfo>{

	protected String planetName;

	protected String planetMemonicName;
	protected String planetChineseName;
	ChartInfo chart;//value is not equal to null, if the chart is belong to the planet
	private double[] swePositions = new double[6];//value is not equal to null
	private String[] positionInSign = new String[4];
	/**
	 * record on which house the planet is.
	 */
	private int positionInHouse;
	
	
	/**
	 * record on which anther house the planet is.
	 */
	private int postiontInHouseAnotherChart;	
	/**
	 * record which house the planet act like there
	 */
	private int positionInHouseWithOrb;
	
	private int sweConstValue;
	private boolean isInSwe = false;//to decide if to access the sweph.jar file for finding the information of this planet.
	private boolean isSelected = false;//be set to true if this planet is considered as one of the target planet
	/**
	 * 1 is forward, 0 is stationary and -1 is retrograde, as set by computeDirectionAndSpeed.
	 */
	private int isForward = 1;//direction of the planet, 1 means forward.
	private double speedInDegree;
	/**
	 * Grows by one entry on each computeAngle call.
	 */
	private ArrayList<AspectInChart> aspects=new ArrayList<AspectInChart>();//value is not equal to null; when 只要进行了两颗行星间的角度计算之后,就将一些底层的计算结果放在这个aspect的object中.

	public PlanetInfo(ChartInfo chart,String name) {
		this.planetName=name;
		this.chart = chart;
	}

	/**
	 * @return the planetName
	 */
	public String getPlanetName() {
		return planetName;
	}

	/**
	 * @param planetName the planetName to set
	 */
	public void setPlanetName(String planetName) {
		this.planetName = planetName;
	}

	/**
	 * @return the planetMemonicName
	 */
	public String getPlanetMemonicName() {
		return planetMemonicName;
	}

	/**
	 * @param planetMemonicName the planetMemonicName to set
	 */
	public void setPlanetMemonicName(String planetMemonicName) {
		this.planetMemonicName = planetMemonicName;
	}

	/**
	 * @return the planetChineseName
	 */
	public String getPlanetChineseName() {
		return planetChineseName;
	}

	/**
	 * @param planetChineseName the planetChineseName to set
	 */
	public void setPlanetChineseName(String planetChineseName) {
		this.planetChineseName = planetChineseName;
	}

	/**
	 * @return the chart
	 */
	public ChartInfo getChart() {
		return chart;
	}

	/**
	 * @param chart the chart to set
	 */
	public void setChart(ChartInfo chart) {
		this.chart = chart;
	}

	/**
	 * @return the swePositions
	 */
	public double[] getSwePositions() {
		return swePositions;
	}

	/**
	 * @param swePositions the swePositions to set
	 */
	public void setSwePositions(double[] swePositions) {
		this.swePositions = swePositions;
	}

	/**
	 * @return the positionInSign
	 */
	public String[] getPositionInSign() {
		return positionInSign;
	}

	/**
	 * @param positionInSign the positionInSign to set
	 */
	public void setPositionInSign(String[] positionInSign) {
		this.positionInSign = positionInSign;
	}

	/**
	 * @return the positionInHouse
	 */
	public int getPositionInHouse() {
		return positionInHouse;
	}

	/**
	 * @return the positionInHouseWithOrb
	 */
	public int getPositionInHouseWithOrb() {
		return positionInHouseWithOrb;
	}
	
	/**
	 * @param positionInHouse the positionInHouse to set
	 */
	public void setPositionInHouse(int positionInHouse) {
		this.positionInHouse = positionInHouse;
	}
	
	

	/**
	 * @return the postiontInHouseAnotherChart
	 */
	public int getPositionInHouseAnotherChart() {
		return postiontInHouseAnotherChart;
	}

	/**
	 * @param postiontInHouseAnotherChart the postiontInHouseAnotherChart to set
	 */
	public void setPostiontInHouseAnotherChart(int postiontInHouseAnotherChart) {
		this.postiontInHouseAnotherChart = postiontInHouseAnotherChart;
	}

	/**
	 * @return the sweConstValue
	 */
	public int getSweConstValue() {
		return sweConstValue;
	}

	/**
	 * @param sweConstValue the sweConstValue to set
	 */
	public void setSweConstValue(int sweConstValue) {
		this.sweConstValue = sweConstValue;
	}

	/**
	 * @return the isSelected
	 */
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param isSelected the isSelected to set
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * @return the isInSwe
	 */
	public boolean isInSwe() {
		return isInSwe;
	}

	/**
	 * @param isInSwe the isInSwe to set
	 */
	public void setInSwe(boolean isInSwe) {
		this.isInSwe = isInSwe;
	}

	/**
	 * @return the aspects
	 */
	public ArrayList<AspectInChart> getAspects() {
		return aspects;
	}

	/**
	 * @return the isForward
	 */
	public int getIsForward() {
		return isForward;
	}
	
	/**
	 * @return the speedInDegree
	 */
	public double getSpeedInDegree() {
		return speedInDegree;
	}
	
/**	Public Functions
 * ========================================================================
 */			
	public void computePlanetInSign() throws Exception {
		if(planetName==null){
			throw new Exception("the planet name is null.");
		}
		if(isInSwe){
			computePlanetPosWithSwe();
		}else{
			if (planetName.equals("Ascendant")) {
				swePositions[0] = chart.getSweHouseAscmc()[0];
			} else if (planetName.equals("Descendant")) {
				// Asc + 180, wrapped. For example, 250 gives 430, which becomes 70.
				swePositions[0] = chart.getSweHouseAscmc()[0] + 180;
				if (swePositions[0] > 360) {
					swePositions[0] = swePositions[0] - 360;
				}
			} else if (planetName.equals("Midheaven")) {
				swePositions[0] = chart.getSweHouseAscmc()[1];
			} else if (planetName.equals("MoonSouthTrueNode")) {
				// A north node missing from the chart's table is built and computed on the spot.
				// Its errors are rethrown naming that node.
				PlanetInfo moonNorthTrueNode = chart.getPlanetsHashtable().get("MoonNorthTrueNode");
				if(moonNorthTrueNode==null){
					moonNorthTrueNode = new PlanetInfo(chart, "MoonNorthTrueNode");
					moonNorthTrueNode.setSweConstValue(PlanetsPropertiesTool.getPlanetValue("MoonNorthTrueNode"));
					moonNorthTrueNode.setInSwe(true);
					try {
						moonNorthTrueNode.computePlanetInSign();
						moonNorthTrueNode.computePlanetInHouse();
					} catch (Exception e) {
						throw new Exception("error when compute the information of the planet ["+moonNorthTrueNode.getPlanetName()+"] for MoonSouthTrueNode.");
					}
				}
				double tempPos = moonNorthTrueNode.getSwePositions()[0];
				// The south node sits opposite the north node, so 200 becomes 20 and 100 becomes
				// 280.
				if (tempPos > 180) {
					swePositions[0] = tempPos - 180;
				} else {
					swePositions[0] = 180 + tempPos;
				}
				this.isForward = moonNorthTrueNode.getIsForward();
			}else if (planetName.equals("MoonSouthMeanNode")) {
				PlanetInfo moonNorthMeanNode = chart.getPlanetsHashtable().get("MoonNorthMeanNode");
				if(moonNorthMeanNode==null){
					moonNorthMeanNode = new PlanetInfo(chart, "MoonNorthMeanNode");
					moonNorthMeanNode.setSweConstValue(PlanetsPropertiesTool.getPlanetValue("MoonNorthMeanNode"));
					moonNorthMeanNode.setInSwe(true);
					try {
						moonNorthMeanNode.computePlanetInSign();
						moonNorthMeanNode.computePlanetInHouse();
					} catch (Exception e) {
						throw new Exception("error when compute the information of the planet ["+moonNorthMeanNode.getPlanetName()+"] for MoonSouthMeanNode.");
					}
				}
				double tempPos = moonNorthMeanNode.getSwePositions()[0];
				if (tempPos > 180) {
					swePositions[0] = tempPos - 180;
				} else {
					swePositions[0] = 180 + tempPos;
				}
				this.isForward = moonNorthMeanNode.getIsForward();
			} else if (planetName.equals("Vertex")) {
				swePositions[0] = chart.getSweHouseAscmc()[3];
			}else if (planetName.equals("PartOfFortune")) {
				// Asc + Moon - Sun, wrapped into 0..360. Sun and Moon must already be computed in
				// this chart. For example, 10 + 40 - 300 = -250, which becomes 110.
				swePositions[0] = chart.getSweHouseAscmc()[0] + chart.getPlanet("Moon").getSwePositions()[0] - chart.getPlanet("Sun").getSwePositions()[0];
				if (swePositions[0] > 360) {
					swePositions[0] = swePositions[0] - 360;
				}else if(swePositions[0]<0){
					swePositions[0] = swePositions[0] + 360;
				}
			} 
		}
		// computeAngle later parses index 3 of this array as a number.
		this.positionInSign = AstroStaticMethods.szZodiac(swePositions[0]);
	}
	
	
	/**
	 * Call this after replacing swePositions so that positionInSign stays in step with the
	 * longitude.
	 */
	public void recomputePlanetInSign()  {
		positionInSign = AstroStaticMethods.szZodiac(swePositions[0]);
	}	

	public void computePlanetPosWithSwe() throws Exception {
		SwissEph myEph = chart.getMyEph();
		double julianDayUT = chart.getJulianDayUT();
		// -1 means the chart's Julian day has not been computed, so the chart date must be set up
		// first.
		if (julianDayUT == -1) {
			throw new Exception("the julian day(UT) is not computed yet!");
		}
		StringBuffer serr = new StringBuffer();
		// Fills swePositions, with index 0 holding ecliptic longitude. A negative return is an
		// error, described in serr.
		if (myEph.swe_calc_ut(julianDayUT, sweConstValue, SweConst.SEFLG_SWIEPH, swePositions, serr) < 0) {
			throw new Exception("error when compute the position of the emlement [" + planetName+"] in sweph jar! The sweph detail information"+serr);
		}
		computeDirectionAndSpeed();
	}
	
	/**
	 * Works out direction and speed by computing the longitude again one second after the user's
	 * local time. The result is degrees per second and is never negative.
	 */
	private void computeDirectionAndSpeed() throws Exception{
		SwissEph myEph = chart.getMyEph();
		UserInfo user = chart.getUser();
		// Timezone as signed decimal hours, for example 8h30m0s gives 8.5, with the sign taken
		// from the zone and turned, so that zones west of Greenwich add hours to the local hour.
		double nextTimezone = (user.getTimezoneHour() + user.getTimezoneMinute() / 60.0 + user.getTimezoneSecond() / 3600.0) * -user.getTimezoneSign();
		double nextHour = user.getHour() + nextTimezone;
		int nextMinute = user.getMinute();
		// A second value of 60 needs no carry, because everything is summed into fractional hours
		// below.
		int nextSecond = user.getSecond() + 1;
		double nextDoubleHour = nextMinute / 60.0 + nextHour + nextSecond / 3600.0;
		SweDate nextSweDate = new SweDate(user.getYear(), user.getMonth(), user.getDay(), nextDoubleHour);
		double nextJulianDayUT = nextSweDate.getJulDay();
		double[] nextSwePositions = new double[6];
		if (nextJulianDayUT == -1) {
			throw new Exception("the julian day(UT) is not computed yet!");
		}
		StringBuffer serr = new StringBuffer();
		if (myEph.swe_calc_ut(nextJulianDayUT, sweConstValue, SweConst.SEFLG_SWIEPH, nextSwePositions, serr) < 0) {
			throw new Exception("there is an error when compute the object position! " + planetName+" "+serr);
		}
		if(nextSwePositions[0] > swePositions[0]) { // forward
			isForward = 1;
			speedInDegree = nextSwePositions[0] - swePositions[0];
		}else if(nextSwePositions[0]==swePositions[0]){//not moving
			isForward = 0;
			speedInDegree = 0;	
		}else{
			// Crossing 0° while moving forward. For example, 359.9999 followed by 0.0001 gives
			// isForward 1 and a speed of 0.0002.
			if(swePositions[0]+1>=360){//turn
				if(nextSwePositions[0]<180){//forward
					isForward = 1;
					speedInDegree = 360- swePositions[0]+ nextSwePositions[0];
				}else{//retread
					isForward = -1;
					speedInDegree =  swePositions[0] - nextSwePositions[0];					
				}
			}else{//retread
				isForward = -1;
				speedInDegree = swePositions[0] - nextSwePositions[0];
			}
		}
		
	}
	
	public void computePlanetInHouse() throws Exception {
		int findResult = findHouse(null,swePositions[0]);
		// 0 means no house matched, so the house is left unchanged and an exception is raised.
		if (findResult != 0) {
			positionInHouse = findResult;
		}else{
			throw new Exception("there is an error when compute which house the planet is! " + planetName+"<>"+swePositions[0]);
		}
	}
	
	public void computePlanetInHouse(ChartInfo chartInfo) throws Exception {
		int findResult = findHouse(chartInfo,swePositions[0]);
		if (findResult != 0) {
			postiontInHouseAnotherChart = findResult;
		}else{
			throw new Exception("there is an error when compute which house the planet is! " + planetName+"<>"+swePositions[0]);
		}
	}
	
	
	/**
	 * Returns the house 1..12 whose cusp range holds the position, or 0 when none matches. Reads
	 * cusp[1..12] of this chart, or of chartInfo when given. It also always overwrites
	 * positionInHouseWithOrb, even when called for another chart.
	 */
	private int findHouse(ChartInfo chartInfo,double planetPositon) {
		double[] cusp;
		if(chartInfo==null){
			cusp = chart.getSweHouseCusps();
		}else{
			cusp = chartInfo.getSweHouseCusps();
		}
		int i;
		int houseNum = 0;
		for (i = 1; i < 12; i++) {
			if (cusp[i] < cusp[i + 1]) {
				if (cusp[i] <= planetPositon && planetPositon < cusp[i + 1]) {
					houseNum = i;
					break;
				}
			} else {
				// Wrapped house crossing 0°. For example, with cusp 350 to 20, position 5 fails
				// 350<=5 but passes 20>5, so it is this house.
				if ((cusp[i] <= planetPositon) || (cusp[i + 1] > planetPositon)) {
					houseNum = i;
					break;
				}
			}
		}
		// The loop ran to the end without a match, so house 12, running from cusp[12] to cusp[1],
		// is tested.
		if (i == 12) {
			if (cusp[12] < cusp[1]) {
				if (cusp[12] <= planetPositon && planetPositon < cusp[1]) {
					houseNum = i;
				}
			} else {
				if ((cusp[1] <= planetPositon) || (cusp[12] > planetPositon)) {
					houseNum = i;
				}
			}
		}
		// If the position lies within the next house's cusp orb, the planet is counted as acting
		// in that next house.
		int nextHouse  = i+1;
		if(nextHouse>12){
			nextHouse=1;
		}
		if(Math.min(Math.abs(planetPositon-cusp[nextHouse]), 360-Math.abs(planetPositon-cusp[nextHouse]))<HousesPropertiesTool.getOrbValue(nextHouse)){
			positionInHouseWithOrb = nextHouse;
		}else{
			positionInHouseWithOrb = i;
		}
		return houseNum;
	}
	
	
	
	/**
	 * compute the angle between two planet by using their position in zodiac.
	 * @param planet2
	 */
	public void computeAngle(PlanetInfo planet2){
		AspectInChart aAspect=new AspectInChart();
		/**
		 * compute the angle between two planet by using their position in zodiac.
		 */
		double diff = Double.valueOf(positionInSign[3])-Double.valueOf(planet2.getPositionInSign()[3]);
		double diff1;
		if(diff<-180){//the line of  -360 and 360 is the end of sign 
			diff1 = 360+diff;
			diff1=-diff1;
		}else if(diff>180&&diff<360){
			diff1 = 360-diff;
		}else{
			diff1 = -diff;
		}
		// end of compute angle
		
		aAspect.setChart1(this.chart);
		aAspect.setChart2(planet2.getChart());
		aAspect.setPlanentName1(this.planetName);
		aAspect.setPlanentName2(planet2.getPlanetName());
		aAspect.setApsectDoubleValue(diff1);
		// For negative arcs the floor goes down, so -20.5 is stored as -21 degrees and 30 minutes.
		aAspect.setApsectDegreeValue((int)Math.floor(diff1));
		aAspect.setAspectMinuteValue((int)((diff1 - Math.floor(diff1)) * 60));

		String[] ss = {"","","361",""};
		AspectOrbsTool aspectOrbs = new AspectOrbsTool();
		// Same chart uses natal aspect lookup. A different chart uses transit lookup, which also
		// needs this planet's direction.
		if(chart.equals(planet2.getChart())){
			ss=aspectOrbs.findAspectNameInNatal(diff1);
		}else{
			ss=aspectOrbs.findAspectNameInTransit(diff1, this.isForward);
		}
		aAspect.setAspectName(ss[0]);
		aAspect.setApsectEnryOrLeave(ss[1]);
		aAspect.setAspectValue(Double.valueOf(ss[2]));				
		aAspect.setAspectActualOrbValue(Double.valueOf(ss[3]));					
		// Every call appends, so repeating a pair adds a duplicate entry.
		aspects.add(aAspect);		
	}

	@Override
	public String toString() {
		return "PlanetInfo [planetName=" + planetName + ", planetMemonicName="
				+ planetMemonicName + ", planetChineseName=" + planetChineseName
				+ ", chart=" + chart + ", swePositions=" + Arrays.toString(swePositions)
				+ ", positionInSign=" + Arrays.toString(positionInSign)
				+ ", positionInHouse=" + positionInHouse
				+ ", postiontInHouseAnotherChart=" + postiontInHouseAnotherChart
				+ ", positionInHouseWithOrb=" + positionInHouseWithOrb
				+ ", sweConstValue=" + sweConstValue + ", isInSwe="
				+ isInSwe + ", isSelected=" + isSelected + ", isForward="
				+ isForward + ", speedInDegree=" + speedInDegree  
				+ ", aspects=" + aspects + "]";
	}

	@Override
	public int compareTo(PlanetInfo another) {
		// Orders only by the absolute sweConstValue, so planets with equal values compare as 0
		// even when their names differ.
		int thisWeight = Math.abs(this.getSweConstValue());
		int anotherWeight = Math.abs(another.getSweConstValue());
		if(thisWeight>anotherWeight){
			return 1;
		}else if(thisWeight<anotherWeight){
			return -1;
		}else{
			return 0;
		}
	}

}
