/*
 * Builds one chart for a user: house cusps from the Swiss Ephemeris swe_houses call, planet
 * positions for the planets listed in the chart customization, and aspects between pairs of
 * planets. Every computed planet is kept in planetsHashtable, keyed by planet name, and the
 * selected ones are also kept in planetsSelectedInChart. Each compute method removes a planet from
 * both tables and puts it back, so the two tables agree on the planet's latest isSelected() value.
 * The aspect and aspect-report methods only read planets already stored, so planets must be
 * computed before aspects. The Julian day is taken from the user at construction and changes only
 * through computeJulianTime.
 */
package com.misaria.astrology.kernel;

import com.misaria.astrology.tools.AstroStaticMethods;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;

import swisseph.SwissEph;

public class ChartInfo {
	private String chartDescription;
	/**
	 * Every planet this chart has computed, keyed by planet name; computePlanet and computeAngle
	 * replace any entry with the same name.
	 */
	private Hashtable<String,PlanetInfo> planetsHashtable = new Hashtable<String,PlanetInfo>();;
	/**
	 * Planets from planetsHashtable whose isSelected() was true when last stored; the sorted array
	 * view and all aspect reports read from here.
	 */
	private Hashtable<String,PlanetInfo> planetsSelectedInChart = new Hashtable<String,PlanetInfo>();;
	/**
	 * One slot per house; slots stay null until computeHouseCupsInChart fills them.
	 */
	private HouseInChart[] housesInChart = new HouseInChart[12];
	private String swissEphObjectPath  = "";
		
	/**
	 * Output buffer that swe_houses fills in place; the house loop reads slots 1 to 12 and never
	 * slot 0.
	 */
	private double sweHouseCusps[] = new double[13];
	/**
	 * Second output buffer of swe_houses, holding the ascendant, MC and related points.
	 */
	private double sweHouseAscmc[] = new double[10];
	private UserInfo user;
	/**
	 * Julian day in UT used by swe_houses.
	 */
	private double julianDayUT;
	private SwissEph myEph ;
	private ChartCustomization chartCustomization;
	/**
	 * Creates a default ChartCustomization that is given this chart.
	 */
	public ChartInfo(UserInfo user)
	{
		this.user = user;
		this.julianDayUT = user.getJulianDayUT();
		
		if (this.swissEphObjectPath != null && !this.swissEphObjectPath.trim().equals(""))
			this.myEph = new SwissEph(this.swissEphObjectPath);
		else
			this.myEph = new SwissEph();
		// Assigned after user, julianDayUT and myEph, so the customization's constructor sees
		// those fields already set.
		this.chartCustomization = new ChartCustomization(this);
	}

	public ChartInfo(UserInfo user,ChartCustomization chartSetting)
	{
		this.user = user;
		this.julianDayUT = user.getJulianDayUT();
		
		if (this.swissEphObjectPath != null && !this.swissEphObjectPath.trim().equals(""))
			this.myEph = new SwissEph(this.swissEphObjectPath);
		else
			this.myEph = new SwissEph();
		this.chartCustomization = chartSetting;
	}
	

	/**
	 * Uses the given SwissEph instance as is, so several charts can share one ephemeris object.
	 */
	public ChartInfo(UserInfo user,ChartCustomization chart_setting, SwissEph myEph)
	{
		this.user = user;
		this.julianDayUT = user.getJulianDayUT();
		this.myEph = myEph;
		this.chartCustomization = chart_setting;
	}

	/**
	 * Only julianDayUT is updated; houses, planets and aspects computed earlier keep their old
	 * values until they are recomputed.
	 */
	public void computeJulianTime()
	{
		this.julianDayUT = user.computeJulianTime();	
	}

	public SwissEph getMyEph() {
		return myEph;
	}

	public double getJulianDayUT() {
		return julianDayUT;
	}


	public double[] getSweHouseCusps() {
		return sweHouseCusps;
	}


	public double[] getSweHouseAscmc() {
		return sweHouseAscmc;
	}


	public HouseInChart[] getHousesInChart() {
		return housesInChart;
	}

	public PlanetInfo getPlanet(String planetName)
	{
		return planetsHashtable.get(planetName);
	}
	/**
	 * Returns a new sorted array on each call, built from a copy of the selected planets; it is
	 * empty until computePlanet has stored a selected planet.
	 */
	public PlanetInfo[] getPlanetsSelectedInChart()
	{	
		
		ArrayList<PlanetInfo> planetsList = new ArrayList<PlanetInfo>(this.planetsSelectedInChart.values());
		// Hashtable values come in no defined order, so this sort uses PlanetInfo's natural
		// ordering to give a repeatable output order.
		Collections.sort(planetsList );
		PlanetInfo[] planetSelected = new PlanetInfo[planetsList.size()];
		int i =0;
		Iterator<PlanetInfo> iterator = planetsList.iterator();
		while (iterator.hasNext())
		{
			planetSelected[i] = iterator.next();
			i++;
		}
		return planetSelected;
	}

	public Hashtable<String, PlanetInfo> getPlanetsHashtable() {
		return planetsHashtable;
	}


	public String getChartDescription() {
		return chartDescription;
	}


	public void setChartDescription(String chartDescription) {
		this.chartDescription = chartDescription;
	}


	public UserInfo getUser() {
		return user;
	}


	public void setUser(UserInfo user) {
		this.user = user;
	}


	public ChartCustomization getChartCustomization() {
		return chartCustomization;
	}


	public void setChartCustomization(ChartCustomization chartCustomization) {
		this.chartCustomization = chartCustomization;
	}


	/**
	 * calculating the zodiac signs of house cups in the chart.
	 * @throws Exception 
	 */
	public HouseInChart[] computeHouseCupsInChart() throws Exception
	{	
	  	double doubleLongitude;
	  	double doubleLatitude;
	  	// Degrees, minutes and seconds become signed decimal degrees, east and north positive as
	  	// swe_houses takes them. For example, 12°30'36"W gives -(12 + 0.5 + 0.01) = -12.51.
	  	doubleLongitude = -user.getWest() * (user.getLongitudeDeree() + user.getLongitudeMinute()/60.0 + user.getLongitudeSecond()/3600.0);
	    doubleLatitude = user.getNorth() * (user.getLatitudeDegree() + user.getLatitudeMinute()/60.0+ user.getLatitudeSecond()/3600.0);

	    // Latitude is passed before longitude. The house flags and the house system come from the
	    // chart customization.
	    int iflgret = myEph.swe_houses(
	    		julianDayUT, 
	    		chartCustomization.getSweHouseSeflg(), 
	    		doubleLatitude, 
	    		doubleLongitude, 
	    		chartCustomization.getHouseSystem(),
	    		sweHouseCusps, 
	    		sweHouseAscmc);
	    // A negative return means failure; housesInChart then keeps whatever it held before this
	    // call.
	    if (iflgret<0)
	    { 
	       throw new Exception("error when compute house information");
	    }

	    // cusps are stored at indices 1..12
	    for (int i= 1; i< 13;i ++)
	    {
	    	// Creates a new HouseInChart on each call, so objects from earlier calls are not
	    	// updated. Example: sweHouseCusps[1] becomes housesInChart[0], numbered house 1.
	    	housesInChart[i-1] = new HouseInChart(i);
	    	housesInChart[i-1].setSweHouseCusp(sweHouseCusps[i]);
	    	// Stores the sign description that szZodiac gives for the cusp longitude.
	    	housesInChart[i-1].setHouseInSign(AstroStaticMethods.szZodiac(sweHouseCusps[i]));
	    }
	    return housesInChart;



	}
	
	/**
	 * calculating the zodiac signs of all planets in the chart.
	 */
	public void computeAllPlanetsInChart()
	{  
		// The planets to compute come from the customization, not from this chart's tables.
		Hashtable<String ,PlanetInfo> planetsList = this.chartCustomization.getPlanetsList();
		PlanetInfo planet;
		Collection<PlanetInfo> planetsNameList = planetsList.values( );
		Iterator<PlanetInfo> iterator = planetsNameList.iterator();
		// Two passes: every planet with a non-negative constant is computed and stored before any
		// planet with a negative constant is processed.
		while(iterator.hasNext())
		{
			planet = iterator.next();
			if (planet.getSweConstValue()>=0)
				this.computePlanet(planet);
		}
		
		iterator = planetsNameList.iterator();
		while(iterator.hasNext())
		{
			planet = iterator.next();
			if (planet.getSweConstValue()<0)
				this.computePlanet(planet);
		}
		
	}
	
	public PlanetInfo computePlanet(PlanetInfo planet)
	{
		
		
		// Removing first means a planet that is no longer selected drops out of
		// planetsSelectedInChart when it is put back.
		this.planetsHashtable.remove(planet.getPlanetName());
		this.planetsSelectedInChart.remove(planet.getPlanetName());
		// If either step throws, the exception is caught and the planet is still stored with
		// whatever state it reached.
		try {
			planet.computePlanetInSign();
			planet.computePlanetInHouse();
		} catch (Exception e) {	
		}
		//all planets are insert in a hashtable
		this.planetsHashtable.put(planet.getPlanetName(), planet);
		if (planet.isSelected())
			this.planetsSelectedInChart.put(planet.getPlanetName(), planet);
		return planet;
	
	}
	

	public void computeAllAngle()
	{
		// Both arrays come from the same sorted selection, so each selected planet is paired with
		// every selected planet, itself included. With 3 selected planets that makes 9 calls, and
		// any pair that throws is skipped.
		PlanetInfo[] planets1 = this.getPlanetsSelectedInChart();	
		PlanetInfo[] planets2 = this.getPlanetsSelectedInChart();

		for (int i=0; i< planets1.length;i ++)
		{	
			for (int j=0; j< planets2.length;j ++)
			{
				try {
					computeAngle(planets1[i], planets2[j]);
				} catch (Exception e) {	
					
				}
			}
		}
	}
		/**
		 * calculating the aspect for the planets list1 and the planets list2
		 * @param planetsInChart1
		 * @param planetsInChart2
		 */
		public void computeAngles(PlanetInfo[] planetsInChart1, PlanetInfo[] planetsInChart2)
		{
			// Each planet in the first array is paired with each planet in the second. A pair
			// containing null throws in computeAngle and is skipped.
			PlanetInfo[] planets1 = planetsInChart1;	
			PlanetInfo[] planets2 = planetsInChart2;
			for (int i=0; i< planets1.length;i ++)
			{
				for (int j=0; j< planets2.length;j ++)
				{
					try {
						computeAngle(planets1[i], planets2[j]);
					} catch (Exception e) {	
					}
				}
			}
		}
		/**
		 * The result is recorded through planet1.computeAngle, and planet1 is then stored again in
		 * both tables. It throws if either planet is null.
		 */
		public PlanetInfo computeAngle(PlanetInfo planet1, PlanetInfo planet2) throws Exception
		{
			if (planet1 == null )
				throw new Exception("the planet1(PlanetInfo) object is null.");
			if (planet2 == null)
				throw new Exception("the planet2(PlanetInfo) object is null.");

			// As in computePlanet, remove then put, so planet1 is added to the tables even if this
			// chart had not computed it before.
			this.planetsHashtable.remove(planet1.getPlanetName());
			this.planetsSelectedInChart.remove(planet1.getPlanetName());

			planet1.computeAngle(planet2);
			this.planetsHashtable.put(planet1.getPlanetName(), planet1);
			if (planet1.isSelected())
				this.planetsSelectedInChart.put(planet1.getPlanetName(), planet1);
			return planet1;
		}

		/**
		 * calculating the aspect for the planets list1 and the planets list2
		 * @param planetsName1
		 * @param planetsName2
		 */
		public void computeAngles(String[] planetsName1, String[] planetsName2)  //only for the planet in chart.
		{	
			// A name not found in planetsHashtable leaves a null slot, and every pair using that
			// slot is skipped later.
			PlanetInfo[] planets1 = new PlanetInfo[planetsName1.length];	
			PlanetInfo[] planets2 = new PlanetInfo[planetsName2.length];	

			for (int i=0; i<planetsName1.length;i ++)
				planets1[i] = this.planetsHashtable.get(planetsName1[i]);
			for (int j=0; j< planetsName2.length;j ++)
				planets2[j] = this.planetsHashtable.get(planetsName2[j]);
			
			computeAngles(planets1,planets2);

		}
		
		public PlanetInfo computeAngle(String planetName1, String planetName2)  //only for the planet in chart.
		{	
			
			// Returns null if either name is null, or if either name is not in planetsHashtable,
			// because computeAngle then throws and the exception is caught.
			if (planetName1 != null && planetName2 != null)
			{	
				PlanetInfo planet1 = this.planetsHashtable.get(planetName1);
				PlanetInfo planet2 = this.planetsHashtable.get(planetName2);
				try {
					return this.computeAngle(planet1,planet2);
				} catch (Exception e) {
				}
				return null;
			}
			return null;
		}
		
		/**
		 * get all named aspects of the planets selected in the chart.
		 * @return AspectInChart ArrayList
		 */
		public ArrayList<AspectInChart> getAllAspectsList()
		{
			ArrayList<AspectInChart> aspectsList = new ArrayList<AspectInChart>();
			PlanetInfo planet1;
			// Only selected planets are scanned, and aspects with an empty name are left out.
			PlanetInfo[] planets = this.getPlanetsSelectedInChart();	
			
			for (int i=0; i< planets.length;i ++)
			{	
				planet1 = planets[i];
				ArrayList<AspectInChart> aspectsListInPlanet = planet1.getAspects();
				AspectInChart aspectInPlanet ;
				Iterator<AspectInChart> iterator = aspectsListInPlanet.iterator();
				while(iterator.hasNext())
				{
					aspectInPlanet = iterator.next();
					if (aspectInPlanet.getAspectName().equals("") == false)
						aspectsList.add(aspectInPlanet);
				}
			}
			
			return aspectsList;
		}
		
		/**
		 * get all named aspects of the planets selected in the chart.
		 * @return an String[][] contain planetname1, planetname2, aspectname, string of the aspect double value
		 */
		public String[][] getAllAspectString()
		{
			ArrayList<String[]> aspectsList = new ArrayList<String[]>();
			PlanetInfo planet1;
			PlanetInfo[] planets = this.getPlanetsSelectedInChart();	
			
			for (int i=0; i< planets.length;i ++)
			{	
				planet1 = planets[i];
				ArrayList<AspectInChart> aspectsListInPlanet = planet1.getAspects();
				AspectInChart aspectInPlanet ;
				Iterator<AspectInChart> iterator = aspectsListInPlanet.iterator();
				while(iterator.hasNext())
				{
					aspectInPlanet = iterator.next();
					if (aspectInPlanet.getAspectName().equals("") == false)
					{
						// Row layout: first planet, second planet, aspect name, aspect value as
						// text.
						String[] aspect = {
								planets[i].getPlanetName(),
								aspectInPlanet.getPlanentName2() ,
								aspectInPlanet.getAspectName(),
								String.valueOf(aspectInPlanet.getApsectDoubleValue())	
						};
						aspectsList.add(aspect);
					}
				}
			}
			
			String[][] aspectsStrings = new String[aspectsList.size()][];
			for (int i= 0; i<aspectsList.size() ;i ++)
			{
				aspectsStrings[i] = aspectsList.get(i);
			}
			return aspectsStrings;
		}

		
		/**
		 * get the named aspects in the chart, skipping aspects of a planet to itself and aspects with a negative value.
		 * @return an String[][] contain planetname1, planetname2, aspectname, string of the aspect double value
		 */
		public String[][] getAspectStringWithoutDuplicate()
		{
			ArrayList<String[]> aspectsList = new ArrayList<String[]>();
			PlanetInfo planet1;
			PlanetInfo[] planets = this.getPlanetsSelectedInChart();	
			
			for (int i=0; i< planets.length;i ++)
			{	
				planet1 = planets[i];
				ArrayList<AspectInChart> aspectsListInPlanet = planet1.getAspects();
				AspectInChart aspectInPlanet ;
				Iterator<AspectInChart> iterator = aspectsListInPlanet.iterator();
				while(iterator.hasNext())
				{
					aspectInPlanet = iterator.next();
					// Also leaves out aspects with a negative value and aspects of a planet to
					// itself; for example, an aspect from Sun to Sun is skipped.
					if (aspectInPlanet.getAspectName().equals("") == false  && aspectInPlanet.getApsectDoubleValue() >=0 && !(planets[i].getPlanetName().equals(aspectInPlanet.getPlanentName2())))
					{
						String[] aspect = {
								planets[i].getPlanetName(),
								aspectInPlanet.getPlanentName2() ,
								aspectInPlanet.getAspectName(),
								String.valueOf(aspectInPlanet.getApsectDoubleValue())	
						};
						aspectsList.add(aspect);
					}
				}
			}
			
			// Copies the rows into an array of the exact size; the result is empty when nothing
			// matches.
			String[][] aspectsStrings = new String[aspectsList.size()][];
			for (int i= 0; i<aspectsList.size() ;i ++)
			{
				aspectsStrings[i] = aspectsList.get(i);
			}
			return aspectsStrings;
		}

	    /**
	     * Returns a new list holding every aspect of the planet, unnamed ones included. A name not
	     * in planetsHashtable leaves planets null, so getAspects throws NullPointerException.
	     */
	    public ArrayList<AspectInChart> getAspectPlanet(String planetName)
	    {
	    	ArrayList<AspectInChart> aspectsList = new ArrayList<AspectInChart>();
			PlanetInfo planets = this.getPlanet(planetName);	

			ArrayList<AspectInChart> aspectsListInPlanet = planets.getAspects();
			AspectInChart aspectInPlanet ;
			Iterator<AspectInChart> iterator = aspectsListInPlanet.iterator();
			while(iterator.hasNext())
			{
				aspectInPlanet = iterator.next();
				
					aspectsList.add(aspectInPlanet);
				
			}
			return aspectsList;
	    }
}
