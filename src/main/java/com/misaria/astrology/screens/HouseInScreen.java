package com.misaria.astrology.screens;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One house of the chart: its cusp degree, its planets, and up to five 6-degree slots used to
 * place the planets on screen.
 */
public class HouseInScreen implements Comparable<HouseInScreen>{
	
	private int houseNum;
	
	/**
	 *   record the whole list of planets in a house
	 */
	private ArrayList<PlanetInScreen> planetInHouse = new ArrayList<PlanetInScreen>();
	
	/**
	 *   record all planets and position them according the degree of them in house
	 *   in order to calculate their relative position in screen
	 *   null value means there is an empty position
	 *   
	 */
	private ArrayList<PlanetInScreen> planetInHouseWithPos = new ArrayList<PlanetInScreen>();
	
	/**
	 * house cusp position in swiss Ephemeris position
	 */
	private double swePos;
	
	/**
	 * calculated relative house cusp position in screen map coordinate
	 */
	private double screenPos;
	
	private boolean cuspIsChanged = false;

	public int getHouseNum() {
		return houseNum;
	}
	

	public HouseInScreen(int houseNum) {
		this.houseNum = houseNum;
	}

	public void setHouseNum(int houseNum) {
		this.houseNum = houseNum;
	}

	public ArrayList<PlanetInScreen> getPlanetInHouse() {
		return planetInHouse;
	}

	/**
	 * Appends a planet; it does not replace the list.
	 */
	public void setPlanetInHouse(PlanetInScreen planetInHouse) {
		this.planetInHouse.add(planetInHouse);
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



	public boolean isCuspIsChanged() {
		return cuspIsChanged;
	}



	public void setCuspIsChanged(boolean cuspIsChanged) {
		this.cuspIsChanged = cuspIsChanged;
	}
	
	/**
	 * The returned list may hold nulls for empty slots.
	 */
	public ArrayList<PlanetInScreen> getPlanetInHouseWithPos() {
		return planetInHouseWithPos;
	}

	/**
	 *   Must sort the planet list before computing their relative positions
	 */
	public void sortPlanetsList() {
		Collections.sort(planetInHouse);
		
		// Rebuilt on every call, so repeated sorting does not stack old slots.
		planetInHouseWithPos = new ArrayList<PlanetInScreen>();
		
		for(PlanetInScreen planet:planetInHouse){
			// Whole 6-degree sectors between planet and cusp. For example, 14 degrees is
			// 0.2443/0.1047 = 2.33, giving 2.
			int count =(int)(Math.abs(planet.getScreenPos()-screenPos)/ChartScreen.THETA_INC_WITH72);
			// A planet takes index max(current size, count-1). Nulls fill any gap, so count 2 on
			// an empty list gives [null, planet].
			if(planetInHouseWithPos.size()>=count)		
				planetInHouseWithPos.add(planet);
			else{
				int nullNum = count-planetInHouseWithPos.size()-1;
				for(int i=0; i<nullNum;i++)
					planetInHouseWithPos.add(null);
				planetInHouseWithPos.add(planet);
			}
			
		}
		
		// Pad to five slots so every sector of the house has an entry.
		int size = ChartScreen.ELEMENT_SECTOR_NUM_IN_HOUSE-planetInHouseWithPos.size();
		
		if(size>0){	
			for(int i=0; i<size;i++){
				planetInHouseWithPos.add(null);		
			}
		}
		
	    boolean bln = true;
	  
        // drop empty positions until the list fits the sectors of a house
        while(planetInHouseWithPos.size()>ChartScreen.ELEMENT_SECTOR_NUM_IN_HOUSE && bln){
            bln = planetInHouseWithPos.remove(null); 	
        }
	}

	/**
	 *   Caculate relative planet position in screen each time the screen is changed
	 */
	public void computePlanetPositionInScreen() {
	     	
		      for(int i=0; i<planetInHouseWithPos.size();i++){
		    	  PlanetInScreen planetInScreen = planetInHouseWithPos.get(i);
		    	  if(planetInScreen!=null){
		    		  // Slot i is drawn at the middle of its sector, counted back from the cusp.
		    		  // For example, slot 1 is at cusp minus 9 degrees (3 + 6) in radians.
		    		  double newPos = this.screenPos-ChartScreen.THETA_INC_WITH72/2-ChartScreen.THETA_INC_WITH72*i;

		    		  planetInScreen.setScreenPos(newPos);
		    	  }		    	   
		      }	
	}
	
	/**
	 * only to sort houses based on the degree of their cusp
	 */
	public int compareTo(HouseInScreen another) {
		// Equal degrees give 0. A lower degree still ranks after the other when they are more than
		// 180 degrees apart, so 10 against 350 gives 1.
		int ret=0;
		if(this.swePos>another.swePos)
			ret = (this.swePos-another.swePos)>180 ? -1 : 1;
		else if(this.swePos<another.swePos){
			if(Math.abs(this.swePos-another.swePos)>180)
				ret=1;
			else
				ret=-1;
		}
		return ret;
	}
	

}
